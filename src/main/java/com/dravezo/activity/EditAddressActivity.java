/*
 * A screen for creating an address or editing an existing one, with the mode chosen by an int in
 * the launching intent's extras. In edit mode, the Address passed in fills the form and seeds the
 * province, city and area strings. In either mode, the three-level picker opened through the
 * presenter can overwrite those strings. Button taps drive the presenter: choose region, save and
 * delete. The presenter reads the form back through the getter methods, which read the views or
 * the stored region strings at the time of each call. A successful save closes the screen.
 */
package com.dravezo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.dravezo.R;
import com.dravezo.base.ToolbarActivity;
import com.dravezo.bean.Address;
import com.dravezo.bean.ProvinceJsonBean;
import com.dravezo.contract.EditAddressContract;
import com.dravezo.presenter.EditAddressPresenter;
import com.dravezo.util.PreventClicksProxy;
import com.dravezo.widget.Toolbar;

import java.util.List;

public final class EditAddressActivity extends ToolbarActivity implements EditAddressContract.IView {
    public static final String ADDRESS_DATA_KEY = "address_data_key";
    public static final String ADDRESS_TYPE_KEY = "address_type_key";
    /**
     * Edit mode. onCreate reads the Address parcelable only when the type equals 2, and
     * initToolbar gives 1 and 2 their own titles.
     */
    public static final int ADDRESS_TYPE_EDIT = 2;
    public static final int ADDRESS_TYPE_NEW = 1;
    public static final Companion Companion = new Companion();
    /**
     * Stays null in new mode; getAddressId turns that into id 0.
     */
    private Address address;
    private String areas;
    private String city;
    /**
     * Indices of the last picker choice, starting at 0. They are fed back to setSelectOptions so
     * the picker reopens on that choice. Edit mode never sets them, so the picker first opens at
     * index 0 even when the region strings are prefilled.
     */
    private int options1;
    private int options2;
    private int options3;
    private String province;
    /**
     * The presenter gets this activity twice and talks back to it through the view contract
     * methods below.
     */
    private final EditAddressPresenter presenter = new EditAddressPresenter(this, this);
    private int addressType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // With no extras the mode is 1 (new). Extras without the type key give getInt's default 0,
        // which matches neither mode, so no address is loaded and initToolbar sets no title.
        this.addressType = bundle != null ? bundle.getInt(ADDRESS_TYPE_KEY) : 1;
        if (this.addressType == 2) {
            this.address = bundle != null ? (Address) bundle.getParcelable(ADDRESS_DATA_KEY) : null;
        }
        setContentView(R.layout.activity_edit_address);
        // Must run after setContentView, since it looks up the form views. In edit mode it
        // dereferences address, so an Address parcelable must have been passed.
        initViewStatusByType();
        ((LinearLayout) findViewById(R.id.ll_chose_address)).setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                EditAddressActivity.this.presenter.getChooseAddress();
            }
        }));
        ((RelativeLayout) findViewById(R.id.rl_check_default)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CheckBox checkBox = (CheckBox) EditAddressActivity.this.findViewById(R.id.cb_default);
                CheckBox checkBox2 = (CheckBox) EditAddressActivity.this.findViewById(R.id.cb_default);
                checkBox.setChecked(!checkBox2.isChecked());
            }
        });
        ((Button) findViewById(R.id.btn_save)).setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                EditAddressActivity.this.presenter.addOrEditAddress();
            }
        }));
        ((Button) findViewById(R.id.btn_delete)).setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                EditAddressActivity.this.presenter.deleteAddress();
            }
        }));
    }

    private final void initViewStatusByType() {
        if (this.addressType == 2) {
            Button button = (Button) findViewById(R.id.btn_delete);
            button.setVisibility(View.VISIBLE);
            EditText editText = (EditText) findViewById(R.id.et_name);
            Address address = this.address;
            editText.setText((CharSequence) address.getRealname());
            editText = (EditText) findViewById(R.id.et_cellphone);
            Address address2 = this.address;
            editText.setText((CharSequence) address2.getMobile());
            TextView textView = (TextView) findViewById(R.id.tv_city);
            StringBuilder stringBuilder = new StringBuilder();
            Address address3 = this.address;
            // Joins the parts with tab characters, the same format the picker writes: province A,
            // city B and area C display as "A\tB\tC".
            stringBuilder = stringBuilder.append(address3.getProvince()).append('\t');
            address3 = this.address;
            stringBuilder = stringBuilder.append(address3.getCity()).append('\t');
            address3 = this.address;
            textView.setText(stringBuilder.append(address3.getArea()).toString());
            editText = (EditText) findViewById(R.id.et_detail_address);
            Address address4 = this.address;
            editText.setText((CharSequence) address4.getAddress());
            CheckBox checkBox = (CheckBox) findViewById(R.id.cb_default);
            Address address5 = this.address;
            String isdefault = address5.getIsdefault();
            // A value of "1" checks the box and any other number leaves it clear. A non-numeric or
            // null value throws NumberFormatException.
            checkBox.setChecked(Integer.parseInt(isdefault) == 1);
            Address address6 = this.address;
            // Seeding the region strings lets a save without reopening the picker keep the
            // original region.
            this.province = address6.getProvince();
            address6 = this.address;
            this.city = address6.getCity();
            address6 = this.address;
            this.areas = address6.getArea();
        }
    }

    @Override
    protected void onDestroy() {
        this.presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        switch (this.addressType) {
            case 1:
                toolbar.setBarTitle(R.string.edit_add_new_address);
                return;
            case 2:
                toolbar.setBarTitle(R.string.edit_address);
                return;
            default:
                return;
        }
    }

    @Override
    public void showPickerView(List<? extends ProvinceJsonBean> options1Items, List<? extends List<String>> options2Items, List<? extends List<? extends List<String>>> options3Items) {
        // Builder setters: title text, divider color, centre text color, text size, divider type, title bar background color, selected options
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public final void onOptionsSelect(int options1, int options2, int options3, View view) {
                EditAddressActivity.this.options1 = options1;
                EditAddressActivity.this.options2 = options2;
                EditAddressActivity.this.options3 = options3;
                // The lists are nested per parent. With options1=2, options2=0 and options3=1, the
                // city is options2Items[2][0] and the area is options3Items[2][0][1].
                EditAddressActivity.this.province = ((ProvinceJsonBean) options1Items.get(options1)).getPickerViewText();
                EditAddressActivity.this.city = (String) ((List) options2Items.get(options1)).get(options2);
                EditAddressActivity.this.areas = (String) ((List) ((List) options3Items.get(options1)).get(options2)).get(options3);
                String tx = EditAddressActivity.this.province + "\t" + EditAddressActivity.this.city + "\t" + EditAddressActivity.this.areas;
                TextView textView = (TextView) EditAddressActivity.this.findViewById(R.id.tv_city);
                textView.setText(tx);
            }
        }).setTitleText(getString(R.string.edit_choose_city)).setDividerColor(ContextCompat.getColor((Context) this, R.color.colorTextSecondaryTitle)).setTextColorCenter(ContextCompat.getColor((Context) this, R.color.colorTextSecondaryTitle)).setContentTextSize(18).setDividerType(WheelView.DividerType.FILL).setTitleBgColor(ContextCompat.getColor((Context) this, R.color.colorDividerNormal)).setSelectOptions(options1, options2, options3).build();
        // Hand the picker its three option levels, then show it
        pickerView.setPicker(options1Items, options2Items, options3Items);
        pickerView.show();
    }

    @Override
    public void addOrEditAddressSuccess() {
        // Called on success, it closes the screen so the user returns to the previous one.
        finish();
    }

    @Override
    public String getConsignee() {
        EditText editText = (EditText) findViewById(R.id.et_name);
        return editText.getText().toString();
    }

    @Override
    public String getMobile() {
        EditText editText = (EditText) findViewById(R.id.et_cellphone);
        return editText.getText().toString();
    }

    @Override
    public int getSex() {
        // A fixed value; the form has no sex field.
        return 1;
    }

    @Override
    public String getProvince() {
        return this.province;
    }

    @Override
    public String getCity() {
        return this.city;
    }

    @Override
    public String getAreas() {
        return this.areas;
    }

    @Override
    public String getZipcode() {
        // Always the string "0"; the form has no zipcode input.
        return String.valueOf(0);
    }

    @Override
    public String getAddress() {
        EditText editText = (EditText) findViewById(R.id.et_detail_address);
        return editText.getText().toString();
    }

    @Override
    public int getAddressType() {
        return this.addressType;
    }

    @Override
    public int getAddressId() {
        // New addresses and a null id both yield 0. A non-numeric id throws NumberFormatException.
        Address address = this.address;
        if (address == null) {
            return 0;
        }
        String id = address.getId();
        return id != null ? Integer.parseInt(id) : 0;
    }

    @Override
    public int isDefault() {
        // Encodes the checkbox as 1 or 0, the same encoding read from isdefault in
        // initViewStatusByType.
        CheckBox checkBox = (CheckBox) findViewById(R.id.cb_default);
        return checkBox.isChecked() ? 1 : 0;
    }

    /**
     * Has a private constructor and no members; the static field above holds its only instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
