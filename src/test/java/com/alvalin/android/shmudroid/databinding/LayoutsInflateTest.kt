package com.alvalin.android.shmudroid.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.viewbinding.ViewBinding
import com.alvalin.android.shmudroid.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Every layout inflates through its view-binding class (ids, view classes, roots) under the app theme. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // only the resources are under test, not App's start-up
class LayoutsInflateTest {

    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme must be set before create; AppCompat and Material views fail to inflate
        // without an AppCompat theme.
        controller.get().setTheme(R.style.AppTheme)
        return controller.create().get()
    }

    @Test
    fun everyLayoutInflatesThroughItsBinding() {
        val activity = activity()
        // activity_main's NavHostFragment would start the graph's Hilt fragments; a plain fragment
        // keeps this test to the layout (the graph is checked below)
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            // Every fragment named in a layout becomes a blank Fragment.
            override fun instantiate(classLoader: ClassLoader, className: String) = Fragment()
        }
        val inflater = LayoutInflater.from(activity)
        val parent = FrameLayout(activity)
        // item_current_weather -> ItemCurrentWeatherBinding; library layouts have no binding class
        val bindings = R.layout::class.java.fields.mapNotNull { field ->
            val name = field.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercaseChar) }
            // Looked up in this test's own package, so this class must stay in the bindings'
            // package. Layouts with no binding give null and are dropped.
            runCatching { Class.forName("${javaClass.`package`!!.name}.${name}Binding") }.getOrNull()
        }
        // Stops the loop below from passing on zero bindings when the lookup finds none; raise the
        // floor as layouts are added.
        assertTrue("binding classes found: ${bindings.size}", bindings.size >= 59)

        // Gathers every failure instead of stopping at the first. invoke wraps errors in
        // InvocationTargetException, so the cause is what gets reported.
        val failures = bindings.mapNotNull { binding ->
            runCatching {
                // <merge> layouts have only inflate(inflater, parent)
                val merge = binding.methods.any { it.name == "inflate" && it.parameterCount == 2 }
                val bound = if (merge) {
                    binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, parent)
                } else {
                    // attachToParent is false, so parent gives only layout params and stays empty
                    // from one layout to the next.
                    binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                        .invoke(null, inflater, parent, false)
                }
                assertNotNull((bound as ViewBinding).root)
            }.exceptionOrNull()?.let { "${binding.simpleName}: ${it.cause ?: it}" }
        }
        // Compared with an empty list, so the failure message lists every broken layout.
        assertEquals(emptyList<String>(), failures)
    }

    @Test
    fun navGraphInflatesWithItsArgumentTypesAndActions() {
        val activity = activity()
        val navController = NavController(activity)
        // Fragment destinations need the "fragment" navigator registered before the graph is
        // inflated.
        navController.navigatorProvider.addNavigator(
            FragmentNavigator(activity, activity.supportFragmentManager, android.R.id.content)
        )
        // resolves every argType class and default value of the graph
        val graph = navController.navInflater.inflate(R.navigation.nav_graph)

        assertEquals(R.id.nav_graph, graph.id)
        assertEquals(R.id.forecastFragment, graph.startDestinationId)
        // Each pair is the node that holds the action, then the action; global actions sit on the
        // graph itself.
        listOf(
            R.id.nav_graph to R.id.action_global_forecastFragment,
            R.id.nav_graph to R.id.action_global_weatherFragment,
            R.id.nav_graph to R.id.action_global_settingsFragment,
            R.id.forecastFragment to R.id.action_forecastFragment_to_ALaefDetailFragment,
            R.id.forecastFragment to R.id.action_forecastFragment_to_aladinForecastDetailFragment,
            R.id.forecastFragment to R.id.action_forecastFragment_to_widgetOrderFragment,
            R.id.forecastFragment to R.id.action_forecastFragment_to_epsgramForecastDetailFragment,
            R.id.weatherFragment to R.id.action_weatherFragment_to_graphicCurrentWeatherDetailFragment,
            R.id.weatherFragment to R.id.action_weatherFragment_to_widgetOrderFragment,
            R.id.settingsFragment to R.id.action_settingsFragment_to_aboutFragment,
        ).forEach { (source, action) ->
            val from = if (source == R.id.nav_graph) graph else graph.findNode(source)!!
            // The action's resource name is the failure message.
            assertNotNull(activity.resources.getResourceName(action), from.getAction(action))
        }
    }
}
