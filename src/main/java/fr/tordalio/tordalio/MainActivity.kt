/*
 * Hosts the app's single activity: it configures the payment client, builds the four-tab bottom
 * navigation, then starts background work. That work is push token sync, a remote config fetch
 * followed by AwsManager.init, catalog and favorites loading, and a one-time BE database
 * migration. Navigation state lives in currentNavController, which is set once the bottom bar is
 * built and is read by back handling, up navigation and dynamic links. Push extras are read on
 * resume, stored in fcmDiscountCode or fcmTordalioId, and turned into a tab selection. Fragments
 * reach the activity through the shared EditorViewModel, enableUserInteraction, restartApp and
 * FragmentBackPressed.
 */
package fr.tordalio.tordalio

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.hipay.fullservice.core.client.config.ClientConfig
import fr.tordalio.tordalio.extensions.dpToPx
import fr.tordalio.tordalio.extensions.put
import fr.tordalio.tordalio.extensions.safeNavigate
import fr.tordalio.tordalio.extensions.setUpWithNavController
import fr.tordalio.tordalio.fragments.editors.EditorFragment
import fr.tordalio.tordalio.fragments.editors.viewModels.EditorViewModel
import fr.tordalio.tordalio.fragments.home.HomeFragmentDirections
import fr.tordalio.tordalio.fragmentsParent.ProductEditorFragment
import fr.tordalio.tordalio.managers.AwsManager
import fr.tordalio.tordalio.managers.ErrorManager
import fr.tordalio.tordalio.managers.FavoritesManager
import fr.tordalio.tordalio.managers.HTTPMethod
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.managers.SQLiteManager
import fr.tordalio.tordalio.model.order.Order
import fr.tordalio.tordalio.model.product.Product
import fr.tordalio.tordalio.model.product.album.CoverType

class MainActivity : AppCompatActivity() {

    /**
     * fcmTokenKey and BE_MIGRATION_DONE_KEY name entries in App.sharedPreferences; the last four
     * name extras read from the activity's intent in handleNotification.
     */
    companion object {
        const val CELLULAR_UPLOAD_KEY = "cellularUpload"
        const val fcmTokenKey = "fcmTokenKey"

        const val BE_MIGRATION_DONE_KEY = "BEMigrationDone"

        const val discountCodeKey = "code"
        const val albumUserIdKey = "albumuser_id"
        const val modelUserIdKey = "modeluser_id"
        const val selectedTabIndexKey = "selected_tab"
    }

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * Null until setupBottomNavigationBar runs, and its value can also be null, so every reader
     * goes through ?. and then does nothing.
     */
    private var currentNavController: LiveData<NavController>? = null

    private val remoteConfig = Firebase.remoteConfig

    // When a push is clicked, put theses variable to the corresponding value
    var fcmDiscountCode: String? = null
    /**
     * A push carrying both a code and an id sets only fcmDiscountCode, because handleNotification
     * checks the discount branch first.
     */
    var fcmTordalioId: Int? = null

    /**
     * Set false by enableUserInteraction(false); while false, onBackPressed returns at once, so
     * back is blocked together with touches.
     */
    private var backButtonIsEnabled = true

    /**
     * Activity-scoped, so fragments asking for the activity's EditorViewModel share this product;
     * restartAppIfNeeded checks its product to detect an editor restored without one.
     */
    val model: EditorViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, which may recreate fragments; staging builds use the Stage
        // environment, others Production.
        ClientConfig.getInstance().setConfig(
            if (App.isStaging()) ClientConfig.Environment.Stage else ClientConfig.Environment.Production,
            Constants.HiPay.API_USERNAME,
            Constants.HiPay.API_PASSWORD
        )

        // The theme must be set before super.onCreate and setContentView so views are inflated
        // with it.
        setTheme(R.style.AppTheme)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        // On a fresh start findFragmentById finds no nav host and the check does nothing; after
        // recreation the restored fragments are already attached here.
        restartAppIfNeeded()
        setUpFirebaseCloudMessaging()

        sharedPreferences = getSharedPreferences("fr.tordalio.tordalio", MODE_PRIVATE)

        // On recreation the bar is wired in onRestoreInstanceState instead, which runs after
        // onCreate.
        if (savedInstanceState == null) {
            setupBottomNavigationBar()
        }

        handleDynamicLink()

        // AwsManager.init waits for remote config; it still runs after two failed fetches.
        fetchRemoteConfig {
            AwsManager.init()
        }
        SQLiteManager.resetCatalogAlbumsTable { }
        FavoritesManager.getFavorites()

        // Observed with this activity as lifecycle owner; a null count is treated as zero and
        // removes the badge.
        Order.current.productCount.observe(this) {
            setCartBadge(it ?: 0)
        }

        // The flag is written only inside the migration's completion, so a migration that never
        // completes is tried again at the next launch.
        if (Constants.Global.REGION_CODE == RegionCode.BE && !App.sharedPreferences.getBoolean(
                BE_MIGRATION_DONE_KEY,
                false
            )
        ) {
            SQLiteManager.migrateToBEDatabase {
                App.sharedPreferences.put(BE_MIGRATION_DONE_KEY, true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only at creation, against the intent the activity currently
        // holds.
        handleNotification()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also runs on configuration-change recreation, since onDestroy is called then too.
        App.clearFontDirectory()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // onCreate skipped the bar setup because savedInstanceState was non-null, so the wiring is
        // rebuilt here after super restores view state.
        setupBottomNavigationBar()
    }

    /**
     * Called on first creation and when restoring state.
     */
    private fun setupBottomNavigationBar() {
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottom_navigation_bar)
        val navGraphIds = listOf(
            R.navigation.home_graph,
            R.navigation.draft_graph,
            R.navigation.account_graph,
            R.navigation.shopping_cart_graph,
        )

        // Setup the bottom navigation view with a list of navigation graphs
        currentNavController = bottomNavigationView.setUpWithNavController(
            navGraphIds = navGraphIds,
            fragmentManager = supportFragmentManager,
            containerId = R.id.nav_host_container,
            intent = intent
        )
    }

    /**
     * The token arrives asynchronously; the backend is called only when it differs from the stored
     * one, so an unchanged token sends no request.
     */
    private fun setUpFirebaseCloudMessaging() {
        // Get token
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w(
                    "FirebaseCloudMessaging",
                    "getInstanceId failed",
                    task.exception
                )
                return@OnCompleteListener
            }

            val storedToken =
                App.sharedPreferences.getString(fcmTokenKey, null)

            val retrievedToken = task.result
            // A null token is ignored; the new token is stored before the POST is sent, and the
            // empty callback discards the response.
            if (retrievedToken != null && retrievedToken != storedToken) {
                App.sharedPreferences.put(
                    fcmTokenKey,
                    retrievedToken
                )

                RMHttpRequestManager.request(
                    "/push/subscribe",
                    null,
                    hashMapOf(
                        "uuid" to App.getAndroidId(),
                        "token" to retrievedToken
                    ),
                    HTTPMethod.POST,
                    false
                ) { _, _ -> }
            }
        })
    }

    /**
     * Checks run in order: blocked interaction swallows the key; a FragmentBackPressed screen
     * decides itself; otherwise the tab controller pops, and only at a tab root does the activity
     * go back.
     */
    override fun onBackPressed() {
        if (!backButtonIsEnabled) return

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_container)
        // Only the nav host's first child fragment is checked for FragmentBackPressed.
        val currentPoppedFragment = navHostFragment?.childFragmentManager?.fragments?.get(0)

        if (currentPoppedFragment is FragmentBackPressed) {
            // completion(false) calls the activity's default back handling directly, skipping
            // navigateUp; completion(true) does nothing more.
            currentPoppedFragment.onBackPressed { retrying ->
                if (!retrying) {
                    super.onBackPressed()
                }
            }
        } else {
            val navController = currentNavController?.value
            // navigateUp returns false at the root of the current tab's graph; a null controller
            // makes back do nothing.
            if (navController != null && !navController.navigateUp()) {
                val bottomNavigationView =
                    findViewById<BottomNavigationView>(R.id.bottom_navigation_bar)
                // Example: at the draft tab's root, back leaves at once; at the home tab's root a
                // dialog asks first, and Stay only dismisses it.
                if (bottomNavigationView.selectedItemId == R.id.home_graph) {
                    AlertDialog.Builder(this)
                        .setMessage(getString(R.string.confirm_exit_app))
                        .setNegativeButton(getString(R.string.stay), null)
                        .setPositiveButton(getString(R.string.exit)) { _, _ ->
                            super.onBackPressed()
                        }
                        .show()
                } else {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = currentNavController?.value
        // Returns false when no controller is available.
        return navController?.navigateUp() ?: false
    }

    /**
     * Extras may hold strings or numbers, so each is read untyped and converted with
     * toString().toInt(); e.g. selected_tab "1" gives draft_graph.
     */
    private fun handleNotification() {
        intent.extras?.let { bundle ->
            val discountCode: String? = bundle.getString(discountCodeKey)

            // If "albumuser_id" doesn't exist but "modeluser_id" exists, defaults to "modeluser_id"
            val tordalioId: Int? = bundle[albumUserIdKey]?.toString()?.toInt()
                ?: bundle[modelUserIdKey]?.toString()?.toInt()

            // Get the tab index where the push notification was sent.
            val tabId = bundle[selectedTabIndexKey]?.toString()?.toInt()
            // Indices outside 0 to 3 give null, so the push type's default tab is used.
            val selectedTabId = when (tabId) {
                0 -> R.id.home_graph
                1 -> R.id.draft_graph
                2 -> R.id.account_graph
                3 -> R.id.shopping_cart_graph
                else -> null
            }

            // Which tab to select when the push notification has been clicked.
            val tabToSelect = when {
                // Example: code plus selected_tab 3 stores the code and opens the cart;
                // albumuser_id 42 with no tab stores 42 and opens the draft tab.
                discountCode != null -> {
                    fcmDiscountCode = discountCode
                    selectedTabId ?: R.id.home_graph
                }
                tordalioId != null -> {
                    fcmTordalioId = tordalioId
                    selectedTabId ?: R.id.draft_graph
                }
                else -> null
            }

            // With neither a code nor an id, a selected_tab extra alone changes nothing.
            tabToSelect?.let {
                // Setting selectedItemId acts like tapping that item, so the bar's listener
                // switches tabs.
                findViewById<BottomNavigationView>(R.id.bottom_navigation_bar)?.selectedItemId = it
            }

            // Emptied so the same push is not handled again on a later resume (extras gives a copy).
            intent.replaceExtras(Bundle())
        }
    }

    /**
     * Listeners are bound to this activity; a link whose last path segment is not an integer is
     * dropped without navigating or logging.
     */
    private fun handleDynamicLink() {
        Firebase.dynamicLinks.getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                val link = pendingDynamicLinkData?.link ?: return@addOnSuccessListener
                val id = link.lastPathSegment?.toIntOrNull() ?: return@addOnSuccessListener

                // Paths are matched by case-insensitive substring; e.g. a path ending in
                // cardModelDetailed/12 opens card details for id 12.
                if (link.path?.contains("cardModelDetailed", true) == true) {
                    val action =
                        HomeFragmentDirections.actionHomeFragmentToCardDetailsGraph(id)
                    currentNavController?.value?.safeNavigate(action)
                } else if (link.path?.contains("catalogAlbums", true) == true) {
                    // Ids 17 and 26 open the album screen with the fabric and hard cover types;
                    // any other id opens album details with it as design id.
                    val action: NavDirections = when (id) {
                        17 -> HomeFragmentDirections.actionHomeFragmentToAlbumFragment(
                            CoverType.FABRIC
                        )
                        26 -> HomeFragmentDirections.actionHomeFragmentToAlbumFragment(
                            CoverType.HARD
                        )
                        else -> HomeFragmentDirections.actionHomeFragmentToAlbumDetailsFragment()
                            .setDesignId(id)
                    }
                    currentNavController?.value?.safeNavigate(action)
                }

                // Logged for every link with a numeric last segment, including paths matching
                // neither branch.
                val parameters = ParametersBuilder()
                parameters.param("dynamic_link_url", link.toString())
                FirebaseAnalytics.getInstance(applicationContext).logEvent(
                    "dynamic_link_open",
                    parameters.bundle
                )
            }
            .addOnFailureListener(this) { e -> Log.w("handleDynamicLink", "getDynamicLink:onFailure", e) }
    }

    private fun restartAppIfNeeded() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_container)
        val currentPoppedFragment = navHostFragment?.childFragmentManager?.fragments?.get(0)

        // An editor screen restored while the shared view model has no product restarts the app.
        if ((currentPoppedFragment is EditorFragment || currentPoppedFragment is ProductEditorFragment) && model.product == null) {
            restartApp()
        }
    }

    /**
     * Tries at most twice: a failed first fetch retries once, and a failed retry logs via
     * ErrorManager and still calls completion. completion runs once per call if the activity is
     * still started, since listeners are bound to it.
     */
    private fun fetchRemoteConfig(isRetry: Boolean = false, completion: () -> Unit) {
        // Fetched values are cached for 3600 seconds; fetchAndActivate within that window can
        // return cached values.
        val configSettings = remoteConfigSettings { minimumFetchIntervalInSeconds = 3600 }
        remoteConfig.setConfigSettingsAsync(configSettings)

        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    completion()
                } else {
                    Log.e("fetchRemoteConfig", "Error while fetching remote config: ${task.exception?.message ?: "no error description"}")
                    if (!isRetry) {
                        fetchRemoteConfig(true, completion)
                    } else {
                        ErrorManager.logError("fetchRemoteConfig", "Error while fetching remote config: ${task.exception?.message ?: "no error description"}")
                        completion()
                    }
                }
            }
    }

    /**
     * Prevents user from touching the screen
     * @param enable tells if user interaction should be enabled, ```false``` will disable interaction
     */
    fun enableUserInteraction(enable: Boolean) {
        // Also sets backButtonIsEnabled, so callers must pass true again to restore both touches
        // and the back key.
        if (enable) {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
        backButtonIsEnabled = enable
    }

    fun restartApp() {
        val packageManager = baseContext.packageManager
        // If no launch intent exists nothing happens and the activity stays open; CLEAR_TASK
        // empties the task before the launcher activity starts.
        val intent = packageManager.getLaunchIntentForPackage(baseContext.packageName)
        intent?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(it)
            finish()
        }
    }

    /**
     * Begins the editor to correctly edit the product
     * @param product product to be edited
     */
    fun setProductToEdit(product: Product) {
        // Stored on the shared view model that restartAppIfNeeded checks.
        model.product = product
    }

    /**
     * Clears the product from the editor
     */
    fun clearProductToEdit() {
        model.clearProduct()
    }

    /**
     * Shows product count near the cart tab on the bottom bar.
     *
     * @param count nb of items in the cart
     */
    private fun setCartBadge(count: Int) {
        // Counts of zero or less remove the badge instead of showing 0.
        if (count > 0) {
            findViewById<BottomNavigationView>(R.id.bottom_navigation_bar)
                ?.getOrCreateBadge(R.id.shopping_cart_graph)
                ?.let {
                    it.backgroundColor = getColor(R.color.tordalioBeigeDark)
                    it.number = count
                    it.verticalOffset = 5.dpToPx
                }
        } else {
            findViewById<BottomNavigationView>(R.id.bottom_navigation_bar)
                ?.removeBadge(R.id.shopping_cart_graph)
        }
    }
}

/**
 * A screen that handles the back button itself. completion(false) lets the activity go back,
 * completion(true) keeps the screen.
 */
interface FragmentBackPressed {
    /**
     * Called only while back is enabled and this fragment is the nav host's first child; if
     * completion is never called, back does nothing.
     */
    fun onBackPressed(completion: (Boolean) -> Unit)
}
