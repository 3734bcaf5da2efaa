/*
 * Tests the address list reached from the "me" tab of MainActivity, its edit screen
 * EditAddressActivity, and the checkout screen that shows the default address. Each test logs in a
 * new user with its own phone number, so its address list on the shared server starts empty.
 * Several tests then seed addresses directly through TestShop.call. Each screen is built from the
 * intent its parent started, and pausing then resuming a list or checkout is what makes it reload.
 * Results are checked both in the views and on the server through the wxapp.member.address call.
 */
package com.dravezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.dravezo.R;
import com.dravezo.TestShop;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


/** The address list of the "me" tab, adding, editing, deleting and the default address. */
@RunWith(RobolectricTestRunner.class)
public class AddressManagementActivityTest {

    @BeforeClass
    public static void startServer() {
        // Starts TestShop's server once for the whole class. The tests keep their data apart by
        // using different users rather than by resetting the server.
        TestShop.server();
    }

    /** MainActivity, "me" tab, address entry: the address list screen, resumed. */
    private static ActivityController<AddressManagementActivity> openFromMeTab() {
        // setup takes MainActivity through create, start and resume. That lets the personal centre
        // fragment exist and be found by its tag once the nav item is selected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bnv_nav)).setSelectedItemId(R.id.main_nav_action_personal_center);
        main.getSupportFragmentManager().findFragmentByTag("fragment_tag_personal_center").getView()
                .findViewById(R.id.ll_address_management).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Checking the class name catches the address entry starting some other screen before the
        // list is built from that intent.
        assertEquals(AddressManagementActivity.class.getName(), intent.getComponent().getClassName());
        // Returning the controller lets callers pause and resume the list to force a reload;
        // callers that don't need that just call get().
        return Robolectric.buildActivity(AddressManagementActivity.class, intent).setup();
    }

    private static JsonArray addresses(String token) {
        // Reads the user's addresses straight from the server in the order it returns them. The
        // tests read get(0) as the first address added.
        return TestShop.call("wxapp.member.address", "utoken", token).getAsJsonArray("result");
    }

    private static String text(View row, int id) {
        // Reads the text of a view inside one list row, for example the consignee line of row 0.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void addsAnAddressWithTheRegionPickerAndListsIt() {
        String token = TestShop.loginNewUser("13900130001");
        ActivityController<AddressManagementActivity> controller = openFromMeTab();
        AddressManagementActivity list = controller.get();
        RecyclerView rows = list.findViewById(R.id.rv_address);
        // The empty-list image becomes visible once the load finishes with no rows, which is
        // expected for a new user.
        TestShop.idleUntil(() -> list.findViewById(R.id.iv_address_list_null).getVisibility() == View.VISIBLE);

        list.findViewById(R.id.btn_add_address).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(EditAddressActivity.class.getName(), intent.getComponent().getClassName());
        // The edit form is filled in directly. Name, phone and street are three of the four checks
        // that save makes, and the region is set through the picker below.
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_name)).setText("李雷");
        ((EditText) edit.findViewById(R.id.et_cellphone)).setText("13900130001");
        ((EditText) edit.findViewById(R.id.et_detail_address)).setText("科技园一路 1 号");

        // the region picker reads province.json on a worker thread, then shows its wheels
        edit.findViewById(R.id.ll_chose_address).performClick();
        // The dialog exists only after the worker thread has read the region data, so the test
        // waits for it instead of reading it at once.
        TestShop.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((WheelView) picker.findViewWithTag("options1")).setCurrentItem(2);
        ((WheelView) picker.findViewWithTag("options2")).setCurrentItem(1);
        ((WheelView) picker.findViewWithTag("options3")).setCurrentItem(2);
        picker.findViewWithTag("submit").performClick();
        // The region line joins the three chosen names with tab characters.
        assertEquals("Guangdong\tShenzhen\tNanshan", ((TextView) edit.findViewById(R.id.tv_city)).getText().toString());

        edit.findViewById(R.id.btn_save).performClick();
        // Saving is asynchronous, and the edit screen finishes only after the server accepts it.
        TestShop.idleUntil(edit::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The server keeps the consignee as realname and the district as area, alongside province
        // and city.
        JsonObject saved = addresses(token).get(0).getAsJsonObject();
        assertEquals("李雷", saved.get("realname").getAsString());
        assertEquals("Guangdong", saved.get("province").getAsString());
        assertEquals("Shenzhen", saved.get("city").getAsString());
        assertEquals("Nanshan", saved.get("area").getAsString());

        // back on the list, it reloads
        controller.pause().resume();
        // Pausing and resuming the list triggers a fresh load; the row appears only after its
        // answer arrives.
        TestShop.idleUntil(() -> rows.getChildCount() == 1);
        // With one row loaded, the empty-list image is hidden again.
        assertEquals(View.GONE, list.findViewById(R.id.iv_address_list_null).getVisibility());
        assertEquals("Consignee: 李雷", text(rows.getChildAt(0), R.id.tv_consignee));
        // The row prefixes its lines with "Consignee: " and "Address: ", and tab-joins the region
        // and the street.
        assertEquals("Address: Guangdong\tShenzhen\tNanshan\t科技园一路 1 号", text(rows.getChildAt(0), R.id.tv_shipping));
    }

    /**
     * Submits an address directly to the server for the given token, bypassing the screens. The
     * district goes in "areas" and the street in "address", and is_default takes "1" or "0".
     * Returns the new address id read from result.id.
     */
    private static String addAddress(String token, String name, String isDefault) {
        return TestShop.call("wxapp.member.address.submit", "utoken", token, "consignee", name, "mobile", "13900130099",
                "province", "Zhejiang", "city", "Hangzhou", "areas", "Xihu", "address", "文三路 3 号", "is_default", isDefault)
                .getAsJsonObject("result").get("id").getAsString();
    }

    @Test
    public void editsAnAddressAndDeletesFromTheListAndFromTheEditScreen() {
        String token = TestShop.loginNewUser("13900130002");
        // The first address is added as the default and the second as not, so row 0's default box
        // is expected to be checked.
        addAddress(token, "韩梅梅", "1");
        addAddress(token, "王五", "0");
        AddressManagementActivity list = openFromMeTab().get();
        RecyclerView rows = list.findViewById(R.id.rv_address);
        TestShop.idleUntil(() -> rows.getChildCount() == 2);
        assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.cb_default)).isChecked());

        // edit: the form comes filled in, the region is kept without opening the picker
        rows.getChildAt(0).findViewById(R.id.tv_edit).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
        assertEquals("韩梅梅", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        // The region line is rebuilt from the stored province, city and district, so save can pass
        // the region check without the picker.
        assertEquals("Zhejiang\tHangzhou\tXihu", ((TextView) edit.findViewById(R.id.tv_city)).getText().toString());
        assertTrue(((CheckBox) edit.findViewById(R.id.cb_default)).isChecked());
        // The delete button shows only when an existing address is edited; the add form in the
        // last test hides it.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.btn_delete).getVisibility());
        ((EditText) edit.findViewById(R.id.et_detail_address)).setText("文二路 2 号");
        edit.findViewById(R.id.btn_save).performClick();
        TestShop.idleUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Only the street was changed. The district and the default flag must come back unchanged,
        // with isdefault as 1.
        JsonObject first = addresses(token).get(0).getAsJsonObject();
        assertEquals("文二路 2 号", first.get("address").getAsString());
        assertEquals("Xihu", first.get("area").getAsString());
        assertEquals(1, first.get("isdefault").getAsInt());

        // delete from the list: toast, and the list reloads
        rows.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        // The wait is on the adapter's item count dropping to one, since the list reloads after
        // the delete answer.
        TestShop.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, addresses(token).size());

        // delete from the edit screen
        rows.getChildAt(0).findViewById(R.id.tv_edit).performClick();
        // Opens the edit screen of the one remaining address.
        EditAddressActivity edit2 = Robolectric.buildActivity(EditAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        edit2.findViewById(R.id.btn_delete).performClick();
        TestShop.idleUntil(edit2::isFinishing);
        // Deleting from the edit screen removes that address on the server and closes the screen.
        assertEquals(0, addresses(token).size());
    }

    @Test
    public void anAddressGoneFromTheServerKeepsTheEditScreenOpenWithoutToast() {
        String token = TestShop.loginNewUser("13900130005");
        String id = addAddress(token, "韩梅梅", "0");
        AddressManagementActivity list = openFromMeTab().get();
        RecyclerView rows = list.findViewById(R.id.rv_address);
        TestShop.idleUntil(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.tv_edit).performClick();
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The address is deleted on the server after its form is already open, so save and delete
        // both refer to an id the server no longer has.
        TestShop.call("wxapp.member.address.delete", "utoken", token, "id", id);

        // Clearing toasts first means any toast counted at the end came from these two presses.
        ShadowToast.reset();
        edit.findViewById(R.id.btn_save).performClick();
        // Waits for the server's answer to save before pressing delete, so each failure is handled
        // on its own.
        TestShop.idleUntilAnswered();
        edit.findViewById(R.id.btn_delete).performClick();
        TestShop.idleUntilAnswered();
        // With no toast and the screen still open, both failed requests ended without a message or
        // a close.
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void theDefaultAddressSetAndUnsetInTheListIsTheOneCheckoutShows() {
        String token = TestShop.loginNewUser("13900130003");
        addAddress(token, "韩梅梅", "0");
        // Puts one of goods 102 in the cart so that settling opens checkout.
        TestShop.call("wxapp.member.cart.add", "utoken", token, "id", "102", "optionid", "0", "total", "1");

        // cart tab, settle: checkout, with no default address yet
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bnv_nav)).setSelectedItemId(R.id.main_nav_action_shopping_cart);
        View cart = main.getSupportFragmentManager().findFragmentByTag("fragment_tag_shopping_cart").getView();
        RecyclerView cartRows = cart.findViewById(R.id.rv_shopping_cart);
        // The cart shows two rows for one goods: the shop header and the goods row.
        TestShop.idleUntil(() -> cartRows.getChildCount() == 2);
        cart.findViewById(R.id.btn_settle).performClick();
        ActivityController<CommodityOrderPayActivity> checkout = Robolectric.buildActivity(CommodityOrderPayActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        TextView consignee = checkout.get().findViewById(R.id.tv_consignee);
        // A consignee line with nothing after the prefix shows that checkout found no default
        // address.
        TestShop.idleUntil(() -> consignee.getText().toString().equals("Consignee: "));

        // the address row of checkout opens the list; tick the default box
        checkout.get().findViewById(R.id.ll_address).performClick();
        Intent intent = shadowOf(checkout.get()).getNextStartedActivity();
        assertEquals(AddressManagementActivity.class.getName(), intent.getComponent().getClassName());
        AddressManagementActivity list = Robolectric.buildActivity(AddressManagementActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_address);
        TestShop.idleUntil(() -> rows.getChildCount() == 1);
        // Ticking the box sends the default flag to the server, and the test waits until the
        // server's record shows it.
        TestShop.click(rows.getChildAt(0).findViewById(R.id.cb_default));
        TestShop.idleUntil(() -> addresses(token).get(0).getAsJsonObject().get("isdefault").getAsInt() == 1);
        // Pausing and resuming checkout makes it fetch the default address again, which is now the
        // one just ticked.
        checkout.pause().resume();
        TestShop.idleUntil(() -> consignee.getText().toString().equals("Consignee: 韩梅梅"));
        assertEquals("Address: Zhejiang\tHangzhou\tXihu\t文三路 3 号",
                ((TextView) checkout.get().findViewById(R.id.tv_shipping)).getText().toString());

        // untick it: checkout has no address again
        TestShop.idleUntil(() -> ((CheckBox) rows.getChildAt(0).findViewById(R.id.cb_default)).isChecked());
        TestShop.click(rows.getChildAt(0).findViewById(R.id.cb_default));
        TestShop.idleUntil(() -> addresses(token).get(0).getAsJsonObject().get("isdefault").getAsInt() == 0);
        checkout.pause().resume();
        // With the flag back at 0 on the server, the reloaded checkout shows an empty consignee
        // again.
        TestShop.idleUntil(() -> consignee.getText().toString().equals("Consignee: "));
    }

    /** Presses save (past the double-click guard) and returns the toast it shows. */
    private static String saveToast(EditAddressActivity edit) {
        // Reset first so getTextOfLatestToast returns only this press's toast, or null if none is
        // shown.
        ShadowToast.reset();
        // Two seconds of simulated time pass so that the double-click guard lets this press
        // through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        edit.findViewById(R.id.btn_save).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void saveChecksTheFormInOrderBeforeSending() {
        String token = TestShop.loginNewUser("13900130004");
        AddressManagementActivity list = openFromMeTab().get();
        list.findViewById(R.id.btn_add_address).performClick();
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // A new address has nothing to delete, so its delete button is hidden.
        assertEquals(View.GONE, edit.findViewById(R.id.btn_delete).getVisibility());

        // The checks run one at a time in a fixed order: name, mobile, region, then street. Each
        // step fills one more field and expects the next message.
        assertEquals("Please enter the consignee name", saveToast(edit));
        ((EditText) edit.findViewById(R.id.et_name)).setText("李雷");
        assertEquals("Please enter a valid mobile number", saveToast(edit));
        ((EditText) edit.findViewById(R.id.et_cellphone)).setText("1390013");
        // A seven-digit number fails the same check as an empty one.
        assertEquals("Please enter a valid mobile number", saveToast(edit));
        ((EditText) edit.findViewById(R.id.et_cellphone)).setText("13900130004");
        ((EditText) edit.findViewById(R.id.et_detail_address)).setText("文三路 3 号");
        // With the name, mobile and street filled, the region is the only field still missing.
        assertEquals("Please select province, city and district", saveToast(edit));

        // the picker's first choices are taken as they stand; the street is still missing
        ((EditText) edit.findViewById(R.id.et_detail_address)).setText("");
        edit.findViewById(R.id.ll_chose_address).performClick();
        TestShop.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("submit").performClick();
        // With no wheel moved, the picker submits the first province, city and district.
        assertEquals("Beijing\tBeijing\tDongcheng", ((TextView) edit.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("Please enter the street address", saveToast(edit));
        // None of the failed saves reached the server, and the form stays open.
        assertEquals(0, addresses(token).size());
        assertFalse(edit.isFinishing());
    }
}
