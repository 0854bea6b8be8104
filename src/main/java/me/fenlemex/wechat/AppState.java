/*
 * Holds process-wide static state: the knowledge entries, the friend and group settings, the
 * ignored users and the configuration. The static block fills config from config.properties on the
 * classpath when the class is first used, so every key there can be read through config.get.
 */
package me.fenlemex.wechat;

import com.dalravan.entity.FriendSet;
import com.dalravan.entity.GroupSet;
import com.dalravan.entity.Knowledge;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class AppState {
	public static volatile List<Knowledge> knowledges = new ArrayList<>();
	public static volatile FriendSet friendSet = new FriendSet();
	public static volatile List<GroupSet> groupSets = new ArrayList<>();
	public static Set<String> ignoredUsers = new HashSet<>();
	public static Map<String, String> config = new HashMap<>();
	// the service's command words: [1] asks for authorization, [10] reloads the settings
	public static final String[] ACTIONS = { "", "authorize", "", "", "", "", "", "", "", "", "reload" };

	static {
		Properties p = new Properties();
		// If the resource is absent, getResourceAsStream gives null and load fails. In either case
		// the IllegalStateException leaves a static initializer, so the first use of AppState gets
		// ExceptionInInitializerError and later uses get NoClassDefFoundError.
		try (InputStream in = AppState.class.getResourceAsStream("/config.properties")) {
			p.load(in);
		} catch (Exception e) {
			throw new IllegalStateException("config.properties missing", e);
		}
		for (String key : p.stringPropertyNames()) config.put(key, p.getProperty(key));
	}
}
