/*
 * Drives the account-info screen end to end under Robolectric. A newly logged-in user opens it
 * from the personal centre of MainActivity, and the screen loads the account from TestShop's
 * server. The test then changes the nickname through a dialog and the avatar through a gallery
 * pick intent, and submits. The nickname dialog and the permission-denial path run before the
 * storage permission is granted. The saved values are then checked on the server with the same
 * token, in UserConfig, and in the personal centre view kept from the start.
 */
package com.dravezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.TestShop;
import com.dravezo.config.UserConfig;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Account info, nickname, avatar (through the uploader); the personal centre follows. */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoActivityTest {

    @Test
    public void showsTheAccountThenSavesNewNicknameAndAvatar() throws Exception {
        String phone = "13900090008";
        String token = TestShop.loginNewUser(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View centre = TestShop.personalCentre(main);
        centre.findViewById(R.id.ll_account_information).performClick();
        Intent toInfo = shadowOf(main).getNextStartedActivity();
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class, toInfo).setup().get();
        TextView nickname = info.findViewById(R.id.tv_nickname);
        // The phone number appearing is the sign that the account answer has arrived. The next
        // assertion expects the nickname row to equal that phone, so a new user's nickname starts
        // out as its phone number.
        TestShop.idleUntil(() -> phone.equals(((TextView) info.findViewById(R.id.tv_phone_number)).getText().toString()));
        assertEquals(phone, nickname.getText().toString());

        // nothing changed: submit sends nothing
        info.findViewById(R.id.btn_submit).performClick();
        // The screen staying open with no toast shows that submitting with no field changed did
        // not run a save.
        assertFalse(info.isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());

        info.findViewById(R.id.rl_nickname).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming while the field is still empty leaves the dialog open, so an empty nickname
        // never reaches the nickname row.
        dialog.findViewById(R.id.btn_determine).performClick();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_nickname)).setText("Neo");
        TestShop.click(dialog.findViewById(R.id.btn_determine));
        // Once text is entered, confirming closes the dialog and copies the text into the nickname
        // row. Nothing is sent to the server until submit.
        assertFalse(dialog.isShowing());
        assertEquals("Neo", nickname.getText().toString());

        // an interrupted request hands back empty arrays: a denial, with the storage tip
        info.onRequestPermissionsResult(2, new String[0], new int[0]);
        // The denial dialog's text is read from android.R.id.message, the message view of a
        // standard alert dialog.
        TextView tip = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(info.getString(R.string.permission_tips_external_storage), tip.getText().toString());

        // With the permission granted first, tapping the header goes straight to the gallery pick
        // instead of asking again.
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.findViewById(R.id.iv_header).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A small file in the cache dir serves as the picked image. Its bytes only give it
        // content, and the saved avatar URL is later matched by the file's name.
        File image = new File(info.getCacheDir(), "avatar.png");
        Files.write(image.toPath(), new byte[]{1, 2, 3, 4});
        // Feeding the result back with a file URI plays the part of the gallery answering the
        // pick.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

        TestShop.click(info.findViewById(R.id.btn_submit));
        // The save runs asynchronously, and the screen finishes itself only after a successful
        // answer, so the test idles until then.
        TestShop.idleUntil(info::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The record fetched with the same token must hold both changes. The avatar URL ends in
        // the uploaded file's name, and UserConfig must keep the very same URL.
        JsonObject saved = TestShop.call("wxapp.member.babymk.getInfo", "utoken", token).getAsJsonObject("result");
        assertEquals("Neo", saved.get("nickname").getAsString());
        assertTrue(saved.get("avatar").getAsString().endsWith("/avatar.png"));
        assertEquals(saved.get("avatar").getAsString(), UserConfig.Companion.getInstance().getAvatar());
        // The centre view obtained before the info screen opened must update to the new nickname.
        TestShop.idleUntil(() -> "Neo".equals(((TextView) centre.findViewById(R.id.tv_account)).getText().toString()));
    }
}
