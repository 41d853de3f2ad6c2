/*
 * Runnable that carries an owner and up to three untyped arguments, and picks one of three jobs by
 * kind when run. Kind 0 hands a Channel and two lists to
 * InviteMessageProcess.runInviteTransaction. Kind 1 calls i, g and h on the owner's a field with a
 * string, a map and a list. Any other kind calls the owner's c.a with k.a, passes the third object
 * through the result and queues an h_2 on the owner's e field. Callers must pair each kind with
 * the argument types its branch casts to.
 */
package com.calnolix.nextok.kmutalk.message.process;

import A3.h_2;
import A3.n_2;

import com.calnolix.nextok.kmutalk.db.entity.Channel;

import i5.g_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.logging.Logger;

import p.i1;

import r3.c_2;

import t3.j_2;
import t3.k;

import u3.f_2;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * This form always builds a kind 1 action; the list goes into second and the map into third,
     * matching the casts in that branch.
     */
    public DeferredAction(i1 owner, String first, Map third, List second) {
        this.kind = 1;
        this.owner = owner;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Kind 0 needs both lists to be ArrayList instances; any other List implementation
                // fails here with ClassCastException.
                ArrayList list = (ArrayList) (List) this.second;
                ArrayList list1 = (ArrayList) (List) this.third;
                InviteMessageProcess.runInviteTransaction((InviteMessageProcess) this.owner, (Channel) this.first, list, list1);
                break;
            }
            case 1: {
                i1 owner = (i1) this.owner;
                String string2 = (String) ((AtomicMarkableReference) owner.g).getReference();
                String string3 = (String) this.first;
                g_2 def = (g_2) owner.a;
                // The call that uses the stored reference is skipped while that reference is null.
                if (string2 != null) {
                    def.i(string3, (String) ((AtomicMarkableReference) owner.g).getReference());
                }

                Map map = (Map) this.third;
                // An empty map or an empty list is skipped, so g and h are called only when there
                // is something to pass.
                if (!map.isEmpty()) {
                    def.g(string3, map, false);
                }

                List list = (List) this.second;
                if (!list.isEmpty()) {
                    def.h(string3, list);
                }
                break;
            }
            default: {
                k k = (k) this.first;
                q3.g_2 asyncCallback = (q3.g_2) this.second;
                j_2 event = (j_2) this.third;
                y3.a_2 engine = (y3.a_2) this.owner;

                // Dereferences the owner, so a null owner fails with NullPointerException before
                // the try block is entered.
                engine.getClass();
                Logger logger = y3.a_2.f;
                try {
                    f_2 transportFactory = engine.c.a(k.a);
                    if (transportFactory == null) {
                        // Transport not registered
                        String msg = "Transport backend '" + k.a + "' is not registered";
                        logger.warning(msg);
                        asyncCallback.b(new IllegalArgumentException(msg));

                    } else {
                        c_2 connection = (c_2) transportFactory;
                        j_2 response = connection.a(event);

                        B3.c_2 scheduler = engine.e;

                        h_2 consumer = new h_2(engine, k, response);

                        ((n_2) scheduler).k(consumer);
                        // b receives null only after the queueing call returned without throwing;
                        // any Exception raised earlier in the try block is logged and passed to b
                        // instead.
                        asyncCallback.b(null);
                    }
                } catch (Exception ex) {
                    logger.warning("Error scheduling event " + ex.getMessage());
                    asyncCallback.b(ex);
                }
                break;
            }
        }
    }

    /**
     * General constructor; kind is taken as given, and every value other than 0 and 1 runs the
     * default branch.
     */
    public DeferredAction(Object owner, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
