/*
 * Exercises the account page of the user centre opened from a logged-in game: openAccount signs
 * in, gives the user-info path its answer, starts UserInfoDetailActivity and waits until the
 * nickname and real-name status are shown. Tests then tap rows of that page and follow what each
 * one starts: the real-name popup, the security browser, the coupon list, the nickname dialog and
 * the avatar picker with gallery and camera. Results come back through receiveResult and EventBus
 * posts. Checks read the toasts, the StandInServer account found by the access token, and the
 * requests the platform server saw. The last two tests cover PermissionHelper's prompts.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.sdk.openapi.account.AccountManager;
import cn.egame.terminal.sdk.openapi.keeper.StandInServer;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.ui.page.dialog.NoramlDialogFragment;
import cn.egame.terminal.usersdk.utils.MsgInfo;
import cn.egame.terminal.usersdk.utils.PermissionHelper;

import egame.terminal.usersdk.customview.ContainerActivity;
import egame.terminal.usersdk.customview.EgameBrowserActivity;
import egame.terminal.usersdk.customview.PopupActivity;
import egame.terminal.usersdk.customview.UserInfoDetailActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.simple.eventbus.EventBus;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J11: the account page with the platform's user info and coupons, and the sign-in stand-in's account. */
public class AccountPageTest extends UserCentreTestBase {
    /**
     * Two coupons: the first ends an hour after the class loads, the second has no end time; the
     * second's requiredValue of 50000 is shown as 500 yuan, so the values are divided by 100 for
     * display.
     */
    private static final String COUPONS = "{\"code\":0,\"ext\":{\"total\":2,\"list\":["
            + "{\"coupon\":{\"couponId\":1,\"couponType\":1,\"parValue\":1000,\"requiredValue\":10000,\"couponDesc\":\"全场通用\","
            + "\"endTime\":" + (System.currentTimeMillis() + 3600000L) + "}},"
            + "{\"coupon\":{\"couponId\":2,\"couponType\":2,\"parValue\":30500,\"requiredValue\":50000,\"couponDesc\":\"指定游戏\"}}]}}";

    private UserInfoDetailActivity a;
    private Fragment centre;
    private UserInfoFragment account;

    private void openAccount() throws Exception {
        login();
        // The answer is in place before the activity starts, so the page's first load reads it;
        // head_url is left empty.
        put("api/v1/user/info.json", "{\"code\":0,\"ext\":[{\"nickname\":\"小明\",\"head_url\":\"\"}]}");
        a = start(new Intent(game, UserInfoDetailActivity.class));
        centre = centre(a);
        account = (UserInfoFragment) page(centre);
        // The page's first answers come in before the player acts, as on a device; a late one would
        // set the old nickname back over a new one.
        waitUntil(() -> "小明".equals(text("tv_nickname")) && "未认证".equals(text("tv_real_name")));
    }

    /** User info, coupon count and list, real-name status and form, account security page. */
    @Test
    public void showsAccountAndOpensItsPages() throws Exception {
        put("api/v1/user/coupon/list_coupon_info.json", COUPONS);
        openAccount();
        // The count comes from the answer's total of 2.
        waitUntil(() -> "2张".equals(text("tv_coupon")));

        click(view(account, "real_name_linear"));
        Intent popup = shadowOf(a).getNextStartedActivity();
        assertEquals(PopupActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals(103, popup.getIntExtra("type", 0));
        // The real-name form's success reaches the page.
        EventBus.getDefault().post(new MsgInfo(NoramlDialogFragment.TYPE_SUCEESS_COMFIRM_REAL_AUTH));
        assertEquals("已认证", text("tv_real_name"));

        click(view(account, "account_linear"));
        ShadowActivity.IntentForResult browser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(EgameBrowserActivity.class.getName(), browser.intent.getComponent().getClassName());
        assertEquals("https://u.play.cn/account/security/client", browser.intent.getStringExtra("url"));

        click(view(account, "ticket_linear"));
        Fragment coupons = page(centre);
        ListView list = view(coupons, "cash_lv");
        assertEquals(2, list.getAdapter().getCount());
        // The first coupon ends within a day and is faded; its row, reused, is full again.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(0.3f, view(row, "cash_coupon_describe").getAlpha(), 0f);
        // The same row is passed back for the second coupon, which has no end time; unless the
        // adapter sets alpha back to 1, a reused row stays faded.
        list.getAdapter().getView(1, row, list);
        assertEquals(1f, view(row, "cash_coupon_describe").getAlpha(), 0f);
        assertEquals("满500元可用", ((TextView) view(row, "cash_coupon_discount_tip")).getText().toString());
        assertEquals(3, ((android.view.ViewGroup) view(row, "cash_coupon_discount_linear")).getChildCount());

        // A password reset on the security page signs out and reopens the login window.
        shadowOf(a).receiveResult(browser.intent, EgameBrowserActivity.FINISH_RESET_PWD, null);
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isTokenInvalid", false));
        assertFalse(AccountManager.getInstance(a).hasAccount());
        assertTrue(a.isFinishing());
    }

    /** The coupon list failed on the account page: the coupon page offers a retry that loads it. */
    @Test
    public void couponListFailureRetry() throws Exception {
        openAccount();
        // No coupon answer was put, so the test waits until the request has been made; idle then
        // delivers its failure before the coupon page opens.
        waitUntil(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("list_coupon_info.json")));
        idle();
        click(view(account, "ticket_linear"));
        Fragment coupons = page(centre);
        // The failed load shows the retry text on the empty view.
        waitUntil(() -> "网络异常，请点击重试".equals(((TextView) view(coupons, "tv_no_data")).getText().toString()));
        // The answer is put only now, so the list is loaded by the retry tap.
        put("api/v1/user/coupon/list_coupon_info.json", COUPONS);
        click(view(coupons, "ll_no_data"));
        ListView list = view(coupons, "cash_lv");
        waitUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(2, list.getAdapter().getCount());
    }

    /** Nickname: the length filter, the format check, then the upload and the new name shown. */
    @Test
    public void changeNickname() throws Exception {
        openAccount();
        click(view(account, "name_linear"));
        DialogFragment dialog = (DialogFragment) account.getChildFragmentManager().getFragments().get(0);
        EditText input = view(dialog, "et_nickname");
        // Nine Chinese characters exceed the limit of eight; the filter drops the whole input and
        // toasts the rule.
        input.setText("一二三四五六七八九");
        assertEquals("", input.getText().toString());
        assertEquals("只能输入8位中文汉字或16位字符", latestToast());

        input.setText("一二三四五六七八");
        // Replacing the whole text in one edit, as typing over a selection does, must pass the
        // filter even though the box is already full.
        input.getText().replace(0, input.length(), "新的名字"); // typed over the selected full name
        assertEquals("新的名字", input.getText().toString());
        click(view(dialog, "bt_submit"));
        waitUntil(() -> "新的名字".equals(text("tv_nickname")));
        assertEquals("修改成功", latestToast());
        // The new name reached the StandInServer account found by the current access token.
        assertEquals("新的名字", StandInServer.byToken(SdkConfig.accessToken).optString("nickname"));
        assertFalse(dialog.isAdded());
    }

    /** Avatar: a picture from the gallery is uploaded and shown; a cancelled pick uploads nothing. */
    @Test
    public void changeAvatarFromGallery() throws Exception {
        openAccount();
        // An 8x8 PNG in the test's temporary folder serves as the picture picked from the gallery.
        File picture = data.newFile("picture.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        click(view(account, "head_linear"));
        // The head row shows a child fragment tagged head; its album row starts the gallery.
        click(view(account.getChildFragmentManager().findFragmentByTag("head"), "ll_album"));
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil(() -> "头像上传成功".equals(latestToast()));
        // The account keeps the avatar as a file path that exists after the upload.
        assertTrue(new File(StandInServer.byToken(SdkConfig.accessToken).optString("avatar")).isFile());

        click(view(account, "head_linear"));
        click(view(account.getChildFragmentManager().findFragmentByTag("head"), "ll_album"));
        gallery = shadowOf(a).getNextStartedActivityForResult();
        // Toasts are cleared, so the null check sees only what the cancel does.
        resetToasts();
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
        assertNull(latestToast());
    }

    /** The device's media store for an app that targets API 28, as the SDK does: it takes the camera's file path. */
    public static class MediaStore extends android.content.ContentProvider {
        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            // Stores nothing and returns the given URI with 1 appended; the other methods return
            // empty values.
            return Uri.withAppendedPath(uri, "1");
        }

        public boolean onCreate() { return true; }
        public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void changeAvatarWithCamera() throws Exception {
        // Registers MediaStore under the media authority so that the camera path's insert reaches
        // it.
        org.robolectric.Robolectric.setupContentProvider(MediaStore.class, "media");
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        openAccount();
        click(view(account, "head_linear"));
        click(view(account.getChildFragmentManager().findFragmentByTag("head"), "ll_photograph"));
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        // The file the upload reads is written before the OK result, which carries no data.
        File photo = new File(android.os.Environment.getExternalStorageDirectory(), "camera.png");
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitUntil(() -> "头像上传成功".equals(latestToast()));

        click(view(account, "head_linear"));
        click(view(account.getChildFragmentManager().findFragmentByTag("head"), "ll_photograph"));
        camera = shadowOf(a).getNextStartedActivityForResult();
        resetToasts();
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertNull(latestToast()); // a cancelled photo uploads nothing
    }

    /** The camera asks for its permission; a refusal leads to the settings prompt, whose cancel says why. */
    @Test
    public void cameraPermissionRefused() throws Exception {
        openAccount();
        click(view(account, "head_linear"));
        click(view(account.getChildFragmentManager().findFragmentByTag("head"), "ll_photograph"));
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // an interrupted request (no results) grants nothing: no camera opens
        shadowOf(a).getNextStartedActivityForResult(); // the request itself
        // Empty arrays, as an interrupted request delivers, must not open the camera.
        a.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        idle();
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        // A result of -1 is PERMISSION_DENIED, which leads to the settings prompt.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {-1});
        idle();
        AlertDialog settings = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("我们需要获得“相机”权限才能为你提供服务。", shadowOf(settings).getMessage().toString());
        // The negative button closes the prompt and toasts why no photo can be taken.
        click(settings.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals("权限未开启，无法拍照。", ShadowToast.getTextOfLatestToast());
    }

    /** Two refused permissions get one settings prompt, whose button opens this app's details. */
    @Test
    public void permissionPromptOnceOpensAppSettings() {
        // Both permissions report that a rationale should be shown, yet only one dialog is
        // expected for the two.
        shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS, true);
        // Both permissions are requested with a null callback.
        new PermissionHelper.Builder().avtivity(game).permissions(Manifest.permission.CAMERA,
                Manifest.permission.SEND_SMS).build().startRequestPermisssion(null);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // The positive button starts the app details screen with a package: URI for this app.
        assertEquals("package:" + game.getPackageName(),
                shadowOf(game).getNextStartedActivityForResult().intent.getDataString());
    }

    private String text(String id) {
        return ((TextView) view(account, id)).getText().toString();
    }
}
