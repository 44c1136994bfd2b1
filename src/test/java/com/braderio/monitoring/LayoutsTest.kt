/*
 * Inflates every layout listed as an int field of ResourceIds.layout through its generated
 * view-binding class. Each binding class is found by reflection from the field name. A missing
 * class, or an inflate call that throws, fails the test.
 */
package com.braderio.monitoring

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Every layout in ResourceIds inflates through its binding class, so each bound view exists with its type. */
@RunWith(RobolectricTestRunner::class)
class LayoutsTest {

    @Test
    fun everyLayoutInflatesThroughItsBinding() {
        // A started AppCompatActivity supplies the context and theme the inflater uses.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(activity)
        val layouts = ResourceIds.layout::class.java.declaredFields.filter { it.type == Int::class.javaPrimitiveType }
        // The count is pinned, so adding or removing a layout fails here until the number is
        // updated.
        assertEquals(40, layouts.size)
        for (field in layouts) {
            // Field name to binding class name: activity_main becomes ActivityMainBinding.
            val name = field.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
            // inflate is static, so it is invoked with a null receiver. The FrameLayout parent is
            // passed with attachToParent false.
            val binding = Class.forName("com.braderio.monitoring.databinding.$name")
                .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                .invoke(null, inflater, FrameLayout(activity), false)
            assertNotNull(field.name, binding)
        }
    }
}
