/*
 * Loads the rows of type 2 into the vague fragment's list and then signals its refreshHandler.
 */
package com.dalravan.ui;

class VagueLoadTask extends LoadTask {
    VagueLoadTask(VagueFragment f) {
        super(f.dbHelper, f.knowledgeList, 2, f.refreshHandler);
    }
}
