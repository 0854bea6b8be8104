/*
 * A LoadTask for type 1 entries, bound to the fragment's database, list and refresh handler.
 */
package com.dalravan.ui;

class AccurateLoadTask extends LoadTask {
    AccurateLoadTask(AccurateFragment f) {
        super(f.dbHelper, f.knowledgeList, 1, f.refreshHandler);
    }
}
