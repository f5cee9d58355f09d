/*
 * Drives the older profile screens against the local server: the profile with its review state and
 * photos, document upload, ratings, SMS password reset, first run, nearby places, and screens that
 * only show layouts. The upload test switches the connection off with breakServer and back on by
 * restoring the "stub.server" system property to the server's base URL. This checks each failure
 * before the success and the later refusal. A document photo passes through
 * InfoCompletionActivity, CertificationDemoActivity and the gallery. Robolectric starts none of
 * these for real, so pickForGrid hands each result back with receiveResult, in order.
 */
package com.dalnonor.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.dalnonor.driver.fragment.NearFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ljmob.firimupdate.FirimUpdate;
import com.zalvarel.lutil.Lutil;

import java.io.IOException;
import java.util.Arrays;

import localserver.Accounts;
import localserver.Certificates;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The older version's profile and document upload, ratings, password reset, first run, nearby
 * places, and the screens that only show their layouts.
 */
public class OldProfileTest extends OldTestBase {

    private static void tapGrid(GridView grid, int position) {
        // Waits until the grid has laid out a child at the position, since the click passes that
        // child view. The position also serves as the item id.
        waitUntil("the grid", () -> grid.getChildCount() > position);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void anApprovedDriverSeesTheProfileAndMayAddPhotos() {
        storeUser("driver-token-1", 2);
        MyInfoActivity info = start(MyInfoActivity.class);
        shows(info, R.id.tvReviewState, "已认证");
        assertEquals("13800000001", text(info, R.id.tvPhone));
        // An approved driver's profile lists five photos. Adding more starts
        // InfoCompletionActivity in add-more mode.
        assertEquals(5, ((GridView) info.findViewById(R.id.gvPhotos)).getAdapter().getCount());
        click(info.findViewById(R.id.tvAddMorePhoto));
        assertTrue(started(info, InfoCompletionActivity.class).getBooleanExtra("isAddingMorePhoto", false));
    }

    @Test
    public void aRejectedDriverUploadsAMissingDocument() throws IOException {
        // Setting isEnabled to 4 on the stored account puts driver-token-2 in the rejected review
        // state.
        server.world().part(Accounts.class).byToken("driver-token-2").addProperty("isEnabled", 4);
        storeUser("driver-token-2", 2);
        MyInfoActivity myInfo = start(MyInfoActivity.class);
        shows(myInfo, R.id.tvReviewState, "审核未通过");
        click(myInfo.findViewById(R.id.tvAddMorePhoto));
        // The connection is lost: no upload token comes.
        breakServer();
        // With the server broken, opening the completion screen gives a 404 toast. The grid still
        // lists three documents.
        InfoCompletionActivity completion = follow(myInfo, InfoCompletionActivity.class);
        toast("服务器错误(404)");
        GridView grid = completion.findViewById(R.id.gvPhotos);
        assertEquals(3, grid.getAdapter().getCount());
        pickForGrid(completion, 0, "请拍摄身份证国徽面，四角完整");
        // Clears the earlier 404 toast, so the next check sees only the toast from the submit.
        ShadowToast.reset();
        click(completion.findViewById(R.id.tvRegister));
        toast("服务器错误(404)");
        // After a failed submit no dialog is left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the connection back, the photo goes up.
        System.setProperty("stub.server", server.baseUrl());
        click(completion.findViewById(R.id.tvRegister));
        dialog("上传完成");
        JsonObject idBack = null;
        // Finds the stored document of type 2, the one picked at grid position 0. Its address must
        // now point into the server's /files/ path, with state 2.
        for (JsonElement element : call("/certificate/show/driver-token-2").getAsJsonArray("data"))
            if (element.getAsJsonObject().get("certificateTypeId").getAsInt() == 2)
                idBack = element.getAsJsonObject();
        assertTrue(idBack.get("address").getAsString().startsWith(server.baseUrl() + "/files/"));
        assertEquals(2, idBack.get("state").getAsInt());

        // Another photo for it: the upload fails, then the document was approved meanwhile.
        click(myInfo.findViewById(R.id.tvAddMorePhoto));
        completion = follow(myInfo, InfoCompletionActivity.class);
        pickForGrid(completion, 0, "请拍摄身份证国徽面，四角完整");
        breakServer();
        click(completion.findViewById(R.id.tvRegister));
        // This time the failure is a photo upload failure, not a 404.
        toast("照片上传失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        System.setProperty("stub.server", server.baseUrl());
        // Marking the stored document qualified makes the server refuse the change, so the retry
        // gives the "already approved" toast instead of uploading.
        server.world().part(Certificates.class).of(server.world().part(Accounts.class).byToken("driver-token-2"), 2)
                .addProperty("ifQualified", 2);
        click(completion.findViewById(R.id.tvRegister));
        toast("已审核通过的证件不能修改");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Picks the picture from the gallery for the document at the grid's position, whose demo shows the text. */
    private static void pickForGrid(InfoCompletionActivity completion, int position, String demoText) {
        tapGrid(completion.findViewById(R.id.gvPhotos), position);
        // The demo screen is started by hand with the intent the grid tap produced. demoIntent is
        // kept so the result can later be matched to that request.
        Intent demoIntent = started(completion, CertificationDemoActivity.class);
        CertificationDemoActivity demo = start(CertificationDemoActivity.class, demoIntent);
        assertEquals(demoText, text(demo, R.id.tvDemo));
        click(demo.findViewById(R.id.tvSubmit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvGallery));
        // Hands the picture to the demo screen as the gallery's result. The demo must then finish
        // with RESULT_OK, and its result intent goes back to the completion screen under
        // demoIntent.
        shadowOf(demo).receiveResult(shadowOf(demo).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picture()));
        assertEquals(Activity.RESULT_OK, shadowOf(demo).getResultCode());
        shadowOf(completion).receiveResult(demoIntent, Activity.RESULT_OK, shadowOf(demo).getResultIntent());
    }

    @Test
    public void aDriverReadsTheRatings() {
        storeUser("driver-token-1", 2);
        CommentActivity comments = start(CommentActivity.class);
        ListView list = comments.findViewById(R.id.lvContent);
        rows(list, 2);
        assertEquals("准时送达，服务很好", text(list.getChildAt(0), R.id.tvComment));
        // A rating without text shows the placeholder sentence.
        assertEquals("该用户没有填写评价内容", text(list.getChildAt(1), R.id.tvComment));
    }

    @Test
    public void aFirmUserResetsThePassword() {
        ForgetPwdActivity forget = start(ForgetPwdActivity.class);
        ((EditText) forget.findViewById(R.id.etAccount)).setText("13900000001");
        click(forget.findViewById(R.id.tvGetVerification));
        // Waits until the server has recorded a code for this phone, then types that code back in.
        waitUntil("the SMS code", () -> Accounts.code(server.world(), 3, "13900000001", 2) != null);
        ((EditText) forget.findViewById(R.id.etVerification)).setText(Accounts.code(server.world(), 3, "13900000001", 2));
        ((EditText) forget.findViewById(R.id.etPwdNew)).setText("654321");
        ((EditText) forget.findViewById(R.id.etPwdConfirm)).setText("654321");
        click(forget.findViewById(R.id.tvConfirm));
        toast("密码重置成功");
        assertTrue(forget.isFinishing());
        // The server now holds the new password for the firm account with this phone.
        assertEquals("654321", server.world().part(Accounts.class).byPhone("13900000001", 3).get("password").getAsString());
    }

    @Test
    public void theFirstRunLeadsToTheLogin() {
        FirstRunActivity firstRun = start(FirstRunActivity.class);
        click(firstRun.findViewById(R.id.imgStart));
        started(firstRun, LoginActivity.class);
        assertTrue(firstRun.isFinishing());
        // Finishing the first run records the app's versionCode under lastVersion in the
        // preferences.
        assertEquals(FirimUpdate.getPackageInfo(firstRun).versionCode, Lutil.preferences.getInt("lastVersion", 0));
    }

    @Test
    public void theNearbyListSearchesAroundTheDriverAndShowsAPlaceOnTheMap() {
        storeUser("driver-token-1", 2);
        NearListActivity near = start(NearListActivity.class,
                new Intent().putExtra("nearType", NearFragment.NearType.GasStation));
        locate(22.5400, 114.0500);
        shows(near, R.id.tvTitle, "附近加油站");
        // AMap's place search needs AMap's servers: its answer is given here as the search would give it
        near.onSearched(null, Arrays.asList(
                new PoiItem("p1", new LatLonPoint(22.5372, 114.0561), "中国石化福华加油站", "福华三路"),
                new PoiItem("p2", new LatLonPoint(22.5455, 114.0712), "中国石油深南中路加油站", "深南中路3018号")));
        ListView list = near.findViewById(R.id.lvContent);
        rows(list, 2);
        tap(list, 1);
        Intent place = started(near, NearListMapActivity.class);
        assertEquals(22.5455, place.getDoubleExtra("lat", 0), 1e-9);
        NearListMapActivity map = start(NearListMapActivity.class, place);
        locate(22.5400, 114.0500);
        // Runs a second of the map screen's queued work after a fix. The screen must stay open.
        idleFor(1000);
        assertFalse(map.isFinishing());
    }

    @Test
    public void theScreensWithoutCallersShowTheirLayouts() {
        assertFalse(start(TestActivity.class).isFinishing());
        EvaluationUserActivity evaluation = start(EvaluationUserActivity.class);
        // Each click finishes the current screen. The evaluation screen first starts
        // EvaluationOkActivity.
        click(evaluation.findViewById(R.id.tvOperate));
        EvaluationOkActivity ok = follow(evaluation, EvaluationOkActivity.class);
        assertTrue(evaluation.isFinishing());
        click(ok.findViewById(R.id.tvOperate));
        assertTrue(ok.isFinishing());
    }
}
