package com.draletra.stickcricket2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start run (README): Robolectric plays Android's part. It creates GlobalApplication from the
 * manifest, launches AppActivity, opens the two activities from the intents that the game sends,
 * lets the main looper run, and prints the log and what became of each activity. Not a test: the
 * plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    @Test
    public void start() {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();

        game.startActivityForResult(new Intent(game, GameServicesLoginActivity.class), 1);
        Activity login = Robolectric.buildActivity(GameServicesLoginActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        game.startActivity(new Intent(game, InAppPurchasesActivity.class)
                .putExtra("purchaseId", System.getProperty("purchaseId")));
        Activity purchase = Robolectric.buildActivity(InAppPurchasesActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        for (ShadowLog.LogItem item : ShadowLog.getLogs()) System.out.println(item.tag + ": " + item.msg);
        for (Activity activity : new Activity[] {game, login, purchase}) {
            System.out.println(activity.getClass().getSimpleName() + ": finished " + activity.isFinishing()
                    + ", result code " + shadowOf(activity).getResultCode());
        }
        for (Intent next; (next = shadowOf(game).getNextStartedActivity()) != null; ) {
            System.out.println("Started: " + next + " " + next.getExtras());
        }
    }
}
