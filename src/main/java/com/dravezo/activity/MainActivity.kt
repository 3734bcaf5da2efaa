/*
 * Hosts the bottom-navigation shell. Every tab fragment is added once to a single container, and
 * tabs are switched by hiding the shown fragment and showing the requested one, so each fragment
 * keeps its state. Which set of tabs is built is chosen by comparing fixed strings; as written,
 * the five-tab set with a business page is built. The fragments list is indexed by the position
 * constants, and selectedPosition tracks the visible tab across recreation through
 * onSaveInstanceState. startTo carries a menu position that onNewIntent turns into a tab
 * selection, and a fresh start also launches the auto-login service.
 */
package com.dravezo.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.view.KeyEvent
import android.view.MenuItem

import com.dravezo.R
import com.dravezo.base.BaseActivity
import com.dravezo.base.BaseFragment
import com.dravezo.contract.MainContract
import com.dravezo.fragment.BusinessFragment
import com.dravezo.fragment.ClazzFragment
import com.dravezo.fragment.IndexFragment
import com.dravezo.fragment.PersonalCenterFragment
import com.dravezo.fragment.ShoppingCartFragment
import com.dravezo.service.AutoLoginIntentService
import com.dravezo.util.Utils

class MainActivity : BaseActivity(), BottomNavigationView.OnNavigationItemSelectedListener, MainContract.IView {

    /**
     * Index into fragments of the tab now shown, and the one hidden on the next switch. It stays
     * -1 until onCreate sets it.
     */
    private var selectedPosition = -1
    /**
     * Index requested by the latest navigation click. If the clicked item matches no branch, it
     * keeps its previous value.
     */
    private var selectPosition = -1
    /**
     * Entries must sit at the position constants, since both navigation and restore index into
     * this list directly.
     */
    private val fragments = ArrayList<BaseFragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        Utils.transparentStatusBar(this@MainActivity)
        // Flavors with a business tab use five pages, "lorvitia" uses four; the current flavor is "privelor"
        if (savedInstanceState == null) {
            // Started only on a fresh create, not when the activity is recreated from saved state.
            AutoLoginIntentService.startAutoLogin(this)
            if ("privelor" == "shuibei" || "privelor" == "draleno" || "privelor" == "privelor" || "privelor" == "shanjuhui" || "privelor" == "quadanex") {
                // Inserted in ascending order; add at index size() appends, so the list ends up
                // matching the constants 0 to 4.
                fragments.add(NORMAL_FRAGMENT_POSITION_INDEX, IndexFragment())
                fragments.add(NORMAL_FRAGMENT_POSITION_CLAZZ, ClazzFragment())
                fragments.add(NORMAL_FRAGMENT_POSITION_BUSINESS, BusinessFragment())
                fragments.add(NORMAL_FRAGMENT_POSITION_SHOPPING_CART, ShoppingCartFragment())
                fragments.add(NORMAL_FRAGMENT_POSITION_BUSINESS_CENTER, PersonalCenterFragment())
                // All fragments go in with tags so the FragmentManager can return them after
                // recreation; only the index tab starts visible.
                supportFragmentManager.beginTransaction()
                        .add(R.id.container, fragments[NORMAL_FRAGMENT_POSITION_INDEX], FRAGMENT_TAG_INDEX)
                        .add(R.id.container, fragments[NORMAL_FRAGMENT_POSITION_CLAZZ], FRAGMENT_TAG_CLAZZ)
                        .add(R.id.container, fragments[NORMAL_FRAGMENT_POSITION_BUSINESS], FRAGMENT_TAG_BUSINESS)
                        .add(R.id.container, fragments[NORMAL_FRAGMENT_POSITION_SHOPPING_CART], FRAGMENT_TAG_SHOPPING_CART)
                        .add(R.id.container, fragments[NORMAL_FRAGMENT_POSITION_BUSINESS_CENTER], FRAGMENT_TAG_PERSONAL_CENTER)
                        .show(fragments[NORMAL_FRAGMENT_POSITION_INDEX])
                        .hide(fragments[NORMAL_FRAGMENT_POSITION_CLAZZ])
                        .hide(fragments[NORMAL_FRAGMENT_POSITION_BUSINESS])
                        .hide(fragments[NORMAL_FRAGMENT_POSITION_SHOPPING_CART])
                        .hide(fragments[NORMAL_FRAGMENT_POSITION_BUSINESS_CENTER])
                        .commit()
                selectedPosition = NORMAL_FRAGMENT_POSITION_INDEX
            } else if ("privelor" == "lorvitia") {
                // Without a business page, the later tabs shift down one: shopping cart becomes 2
                // and personal center 3.
                fragments.add(OTHER_FRAGMENT_POSITION_INDEX, IndexFragment())
                fragments.add(OTHER_FRAGMENT_POSITION_CLAZZ, ClazzFragment())
                fragments.add(OTHER_FRAGMENT_POSITION_SHOPPING_CART, ShoppingCartFragment())
                fragments.add(OTHER_FRAGMENT_POSITION_BUSINESS_CENTER, PersonalCenterFragment())
                supportFragmentManager.beginTransaction()
                        .add(R.id.container, fragments[OTHER_FRAGMENT_POSITION_INDEX], FRAGMENT_TAG_INDEX)
                        .add(R.id.container, fragments[OTHER_FRAGMENT_POSITION_CLAZZ], FRAGMENT_TAG_CLAZZ)
                        .add(R.id.container, fragments[OTHER_FRAGMENT_POSITION_SHOPPING_CART], FRAGMENT_TAG_SHOPPING_CART)
                        .add(R.id.container, fragments[OTHER_FRAGMENT_POSITION_BUSINESS_CENTER], FRAGMENT_TAG_PERSONAL_CENTER)
                        .show(fragments[OTHER_FRAGMENT_POSITION_INDEX])
                        .hide(fragments[OTHER_FRAGMENT_POSITION_CLAZZ])
                        .hide(fragments[OTHER_FRAGMENT_POSITION_SHOPPING_CART])
                        .hide(fragments[OTHER_FRAGMENT_POSITION_BUSINESS_CENTER])
                        .commit()
                selectedPosition = NORMAL_FRAGMENT_POSITION_INDEX
            }
        } else {
            if ("privelor" == "shuibei" || "privelor" == "draleno" || "privelor" == "privelor" || "privelor" == "shanjuhui" || "privelor" == "quadanex") {
                // The FragmentManager has already restored the fragments, so they are fetched by
                // tag rather than created again; adding new ones would put a second set into the
                // container. Each cast expects the tag to have been saved by the matching branch.
                fragments.add(NORMAL_FRAGMENT_POSITION_INDEX, supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_INDEX) as com.dravezo.fragment.IndexFragment)
                fragments.add(NORMAL_FRAGMENT_POSITION_CLAZZ, supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_CLAZZ) as com.dravezo.fragment.ClazzFragment)
                fragments.add(NORMAL_FRAGMENT_POSITION_BUSINESS, supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_BUSINESS) as com.dravezo.fragment.BusinessFragment)
                fragments.add(NORMAL_FRAGMENT_POSITION_SHOPPING_CART, supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_SHOPPING_CART) as com.dravezo.fragment.ShoppingCartFragment)
                fragments.add(NORMAL_FRAGMENT_POSITION_BUSINESS_CENTER, supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_PERSONAL_CENTER) as com.dravezo.fragment.PersonalCenterFragment)
                // Restores which tab was visible, so the next switch hides the right fragment.
                selectedPosition = savedInstanceState.getInt(NAVIGATION_SELECTED_POSITION_KEY)
            } else if ("privelor" == "lorvitia") {
                fragments.add(OTHER_FRAGMENT_POSITION_INDEX, supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_INDEX) as com.dravezo.fragment.IndexFragment)
                fragments.add(OTHER_FRAGMENT_POSITION_CLAZZ, supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_CLAZZ) as com.dravezo.fragment.ClazzFragment)
                fragments.add(OTHER_FRAGMENT_POSITION_SHOPPING_CART, supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_SHOPPING_CART) as com.dravezo.fragment.ShoppingCartFragment)
                fragments.add(OTHER_FRAGMENT_POSITION_BUSINESS_CENTER, supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_PERSONAL_CENTER) as com.dravezo.fragment.PersonalCenterFragment)
                selectedPosition = savedInstanceState.getInt(NAVIGATION_SELECTED_POSITION_KEY)
            }
        }
        // The listener is set only after fragments is filled, since each selection indexes into
        // it.
        val bnvNav = findViewById<BottomNavigationView>(R.id.bnv_nav)
        bnvNav.setOnNavigationItemSelectedListener(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back sends the whole task to the background instead of finishing, so the activity and
        // its tabs stay alive.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // For example, tapping the shopping cart item sets selectPosition to 3 in the five-tab set
        // but 2 in the four-tab set.
        if ("privelor" == "shuibei" || "privelor" == "draleno" || "privelor" == "privelor" || "privelor" == "shanjuhui" || "privelor" == "quadanex") {
            when (item.itemId) {
                R.id.main_nav_action_index -> selectPosition = NORMAL_FRAGMENT_POSITION_INDEX
                R.id.main_nav_action_clazz -> selectPosition = NORMAL_FRAGMENT_POSITION_CLAZZ
                R.id.main_nav_action_business -> selectPosition = NORMAL_FRAGMENT_POSITION_BUSINESS
                R.id.main_nav_action_shopping_cart -> selectPosition = NORMAL_FRAGMENT_POSITION_SHOPPING_CART
                R.id.main_nav_action_personal_center -> selectPosition = NORMAL_FRAGMENT_POSITION_BUSINESS_CENTER
            }
        } else if ("privelor" == "lorvitia") {
            when (item.itemId) {
                R.id.main_nav_action_index -> selectPosition = OTHER_FRAGMENT_POSITION_INDEX
                R.id.main_nav_action_clazz -> selectPosition = OTHER_FRAGMENT_POSITION_CLAZZ
                R.id.main_nav_action_shopping_cart -> selectPosition = OTHER_FRAGMENT_POSITION_SHOPPING_CART
                R.id.main_nav_action_personal_center -> selectPosition = OTHER_FRAGMENT_POSITION_BUSINESS_CENTER
            }
        }
        // Hides and shows in one transaction. Reselecting the current tab hides and shows the same
        // fragment, which leaves it visible.
        supportFragmentManager.beginTransaction()
                .hide(fragments[selectedPosition])
                .show(fragments[selectPosition])
                .commit()
        // Recorded so onSaveInstanceState and the next switch know which tab is visible.
        selectedPosition = selectPosition
        // Returning true lets the navigation view mark the item as selected.
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // No extras means no tab request, so the current tab stays.
        if (intent.extras == null) {
            return
        }
        // This local shadows the field. The value is a menu item position, and a missing key reads
        // as 0, the first item.
        val selectedPosition = intent.extras!!.getInt(NAVIGATION_SELECT_POSITION_KEY)
        val bnvNav = findViewById<BottomNavigationView>(R.id.bnv_nav)
        // Menu.getItem throws for a position outside the menu, so the position must be below the
        // item count.
        val itemId = bnvNav.menu.getItem(selectedPosition).itemId
        val bnvNav2 = findViewById<BottomNavigationView>(R.id.bnv_nav)
        // Setting selectedItemId runs the selection listener, so onNavigationItemSelected performs
        // the actual fragment switch.
        bnvNav2.selectedItemId = itemId
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in onCreate on recreation to know which restored fragment is visible.
        outState.putInt(NAVIGATION_SELECTED_POSITION_KEY, selectedPosition)
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * Key for the visible position saved across recreation.
         */
        private val NAVIGATION_SELECTED_POSITION_KEY = "navigation_selected_position_key"
        /**
         * Key for the position requested through startTo, kept separate from the saved-state key.
         */
        private val NAVIGATION_SELECT_POSITION_KEY = "navigation_select_position_key"

        /**
         * onCreate finds the restored fragments by these tags, so a tag must be the same when
         * state is saved and when it is restored.
         */
        private val FRAGMENT_TAG_INDEX = "fragment_tag_index"
        private val FRAGMENT_TAG_CLAZZ = "fragment_tag_clazz"
        private val FRAGMENT_TAG_BUSINESS = "fragment_tag_business"
        private val FRAGMENT_TAG_SHOPPING_CART = "fragment_tag_shopping_cart"
        private val FRAGMENT_TAG_PERSONAL_CENTER = "fragment_tag_personal_center"

        /**
         * Indexes into fragments for the five-tab set.
         */
        const val NORMAL_FRAGMENT_POSITION_INDEX = 0
        const val NORMAL_FRAGMENT_POSITION_CLAZZ = 1
        const val NORMAL_FRAGMENT_POSITION_BUSINESS = 2
        const val NORMAL_FRAGMENT_POSITION_SHOPPING_CART = 3
        const val NORMAL_FRAGMENT_POSITION_BUSINESS_CENTER = 4

        /**
         * Indexes into fragments for the four-tab set, which has no business page.
         */
        const val OTHER_FRAGMENT_POSITION_INDEX = 0
        const val OTHER_FRAGMENT_POSITION_CLAZZ = 1
        const val OTHER_FRAGMENT_POSITION_SHOPPING_CART = 2
        const val OTHER_FRAGMENT_POSITION_BUSINESS_CENTER = 3

        @JvmStatic
        fun startTo(context: Context, position: Int) {
            val bundle = Bundle()
            bundle.putInt(NAVIGATION_SELECT_POSITION_KEY, position)
            val intent = Intent()
            intent.setClass(context, MainActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

}
