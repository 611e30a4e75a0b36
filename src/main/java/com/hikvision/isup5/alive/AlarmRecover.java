/*
 * Runs background retry loops for IRescue objects. startRecover records a rescue in a shared
 * synchronized list and starts a thread named "Recover" that, every period seconds, calls doctor()
 * and then check(). The loop ends when the rescue is disabled or, without keepAlive, when check()
 * passes; the rescue is then removed from the list, so it can only be started again after its
 * thread has finished.
 */
package com.hikvision.isup5.alive;

import com.hikvision.common.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlarmRecover {

    private static final String TAG = "AlarmRecover";

    /**
     * Shared instance handed out by get(); it is created when the class loads.
     */
    static AlarmRecover recover = new AlarmRecover();

    public static synchronized AlarmRecover get(){
        if(recover == null){
            return new AlarmRecover();
        }
        return recover;
    }

    private List<IRescue> tasksList;


    {
        tasksList = Collections.synchronizedList(new ArrayList<IRescue>());
    }

    /**
     * The duplicate test uses the list's contains, so it relies on the IRescue's equals. The
     * method lock makes the check and the add below one step for concurrent callers.
     */
    public synchronized void startRecover(final IRescue rescue, final int peroid, final boolean keepAlive) {
        if (tasksList.contains(rescue)){
            Logger.e(TAG,"already start");
            return;
        }
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        // peroid is in seconds, so 5 gives a 5000 ms wait; even the first attempt
                        // waits a full period. An interrupt is only printed and the loop carries
                        // on.
                        Thread.sleep(peroid * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (!rescue.isEnable()) {
                        break;
                    }
                    // doctor() runs before check() on every pass, including the pass on which
                    // check() then succeeds.
                    boolean doctor = rescue.doctor();
                    boolean check = rescue.check();
                    Logger.i(TAG,"start alarm rescue :" + check);
                    if (!check) {
                        Logger.i(TAG,"alarm rescue result:" + doctor);
                    } else {
                        // remove task , stop recover
                        if (keepAlive) {
                            continue;
                        } else {
                            break;
                        }
                    }
                }
                tasksList.remove(rescue);
            }
        };

        tasksList.add(rescue);

        new RecoverThread(task).start();
    }

    public static final class RecoverThread extends Thread {

        public RecoverThread(Runnable runnable) {
            super(runnable);
            setName("Recover");
        }
    }
}
