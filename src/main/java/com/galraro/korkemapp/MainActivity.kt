/*
 * Hosts the screens in one container. On first start it shows the course list for variant 1, and
 * its single options item opens the sign-in screen on the back stack.
 */
package com.galraro.korkemapp

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.galraro.korkemapp.global.extension.addFragmentWithBackStack
import com.galraro.korkemapp.main.presentation.menu.auth.ReAuthFragment
import com.galraro.korkemapp.main.presentation.menu.course.ReCourseFragment

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // After recreation the fragment manager restores the fragments itself; adding again would
        // put a second course list on top.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container_fragment, ReCourseFragment.newInstance(1), ReCourseFragment.TAG)
                .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add("Кіру")
        return true
    }

    /**
     * Any menu item opens sign-in, and each selection pushes another back-stack entry.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        supportFragmentManager.addFragmentWithBackStack(
            R.id.container_fragment,
            ReAuthFragment(),
            ReAuthFragment.TAG
        )
        return true
    }
}
