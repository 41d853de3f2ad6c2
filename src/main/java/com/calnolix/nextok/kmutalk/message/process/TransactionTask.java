/*
 * Runnable passed to the database's runInTransaction that replays one group update: kind 0 renames
 * a group, kind 1 deletes a list of members. The fields swap roles with kind, so target and
 * payload must be read the way each branch casts them.
 */
package com.calnolix.nextok.kmutalk.message.process;

import java.util.List;

public final class TransactionTask implements Runnable {
    public final int kind;
    public final Object target;
    public final double value;
    public final Object payload;

    public TransactionTask(GroupEditMessageProcess owner, double value, String payload) {
        this.kind = 0;
        this.target = owner;
        this.value = value;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                double dd = this.value;
                String string2 = (String) this.payload;
                GroupEditMessageProcess.runGroupRename((GroupEditMessageProcess) this.target, dd, string2);
                break;
            }
            default: {
                GroupUserDeleteMessageProcess owner = (GroupUserDeleteMessageProcess) this.payload;
                // value holds the group id as a double; the called routine truncates it to int.
                double gid = this.value;
                GroupUserDeleteMessageProcess.deleteGroupMembers((List) this.target, owner, gid);
                break;
            }
        }
    }

    public TransactionTask(List list, GroupUserDeleteMessageProcess owner, double value) {
        this.kind = 1;
        this.target = list;
        this.payload = owner;
        this.value = value;
    }
}
