package com.dravezo.activity

import android.os.Bundle

import com.dravezo.R
import com.dravezo.base.BaseActivity
import com.dravezo.fragment.ShoppingCartFragment
import com.dravezo.util.Utils

/**
 * The cart opened from goods detail: the same ShoppingCartFragment as MainActivity's cart tab,
 * here with a back button in its toolbar.
 */
class ShoppingCartActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shopping_cart)
        Utils.transparentStatusBar(this@ShoppingCartActivity)
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.fl_shopping_cart_container, ShoppingCartFragment.newInstance(true))
                    .commit()
        }
    }
}
