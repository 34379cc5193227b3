/*
 * Shows a grid of photo collections taken either from device storage or from Google Photos, chosen
 * by the source argument set in newInstance. onViewCreated checks the storage permission or the
 * Google sign-in state; once access is available, fetchPhotos shows the loader and asks
 * PhotoCollectionViewModel to load. Its emissions are merged into collectionArray, which the
 * adapter shares, and the view flipper switches between loader, permission, sign-in, content and
 * empty pages. For Google, sign-in and the extra consent screen both return through
 * onActivityResult, and the access token is fetched off the main thread and cached. A tap on a
 * collection is forwarded to the parent PhotoPickerDialog together with the token.
 */
package fr.tordalio.tordalio.fragments.editors.photoPicker.pickerSub

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.FragmentPhotoCollectionBinding
import fr.tordalio.tordalio.extensions.displayChildWithoutBlink
import fr.tordalio.tordalio.fragments.editors.photoPicker.PhotoPickerDialog
import fr.tordalio.tordalio.fragments.editors.photoPicker.adapters.PhotoCollectionAdapter
import fr.tordalio.tordalio.fragments.editors.photoPicker.adapters.PhotoCollectionItemDecoration
import fr.tordalio.tordalio.fragments.editors.photoPicker.viewModels.PhotoCollectionViewModel
import fr.tordalio.tordalio.managers.ConnectivityManager
import fr.tordalio.tordalio.model.product.album.PhotoCollection
import fr.tordalio.tordalio.utils.Utilities
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoCollectionFragment : Fragment(), View.OnClickListener {

    private lateinit var bind : FragmentPhotoCollectionBinding
    private val model : PhotoCollectionViewModel by viewModels()
    private lateinit var collectionAdapter : PhotoCollectionAdapter
    /**
     * The adapter holds this same list instance, so it must be changed in place and never
     * reassigned, or the adapter would stop seeing new items.
     */
    private var collectionArray = arrayListOf<PhotoCollection>()
    private var listener : PhotoPickerDialog? = null
    private lateinit var googleSignIn: GoogleSignInClient
    /**
     * Cached after the first successful fetch so later requests skip GoogleAuthUtil; cleared on
     * sign-out.
     */
    var googleAccessToken : String? = null
    private var source = GALLERY_SOURCE
    var account : GoogleSignInAccount? = null
    /**
     * Sign-in and consent screens share GOOGLE_REQUEST_CODE, so this flag tells onActivityResult
     * which one is returning.
     */
    private var awaitingConsent = false

    /**
     * Builds the sign-in client with the read-only Photos scope and a server auth code. This runs
     * after onAttach, so requireContext is available.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(getString(R.string.server_client_id))
                .requestScopes(Scope("https://www.googleapis.com/auth/photoslibrary.readonly"))
                .requestEmail()
                .build()
        googleSignIn = GoogleSignIn.getClient(requireContext(), gso)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment must be a PhotoPickerDialog; any other parent makes attachment
        // throw.
        if (parentFragment is PhotoPickerDialog)
            listener = parentFragment as PhotoPickerDialog?
        else
            throw ClassCastException("$parentFragment  must be PhotoPickerDialog")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bind = FragmentPhotoCollectionBinding.inflate(layoutInflater)
        return bind.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        // SETUP RECYCLER VIEW
        setUpRecycler()

        // PICTURE ORIGIN
        source = requireArguments().getInt(ARG_SOURCE)

        // BIND PRESS_PERMISSION BUTTON
        when(source) {
            GALLERY_SOURCE -> showPermissionButtonIfNeeded()
            GOOGLE_SOURCE -> {
                bind.googleButton.setOnClickListener { onGoogleConnectButtonTap() }
                bind.logoutButton.setOnClickListener { onGoogleDisConnectButtonTap() }
                // Reuses an earlier sign-in so the user is not asked again; a null account shows
                // the sign-in page instead.
                account = GoogleSignIn.getLastSignedInAccount(requireContext())
                showGoogleAuthenticationIfNeeded()
            }
        }

        // HANDLE COLLECTION UPDATES
        model.collectionArray.observe(viewLifecycleOwner) { emittedCollections ->
            emittedCollections?.let { collections ->
                val lastSize = collectionArray.size
                // Keeps only collections whose originalId is not already listed. For example, with
                // A and B shown and an emission of A, B, C, only C is added, and the adapter is
                // told about 1 item at position 2. Duplicates inside one emission are not compared
                // with each other.
                val newCollections = collections.filter { new -> collectionArray.firstOrNull { it.originalId == new.originalId } == null }
                collectionArray.addAll(newCollections)
                collectionAdapter.notifyItemRangeInserted(lastSize, newCollections.size)
                if (source == GOOGLE_SOURCE) bind.loggedInfos.visibility = VISIBLE
                setLoader(false)
            }
        }
    }

    /**
     * LOADER, GALLERY_PERMISSION, GOOGLE_AUTHENTICATION, CONTENT and EMPTY_VIEW are child indexes
     * passed to the view flipper. GALLERY_SOURCE and GOOGLE_SOURCE only need to differ from each
     * other.
     */
    companion object {
        const val ARG_SOURCE = "argSource"
        const val GALLERY_PERMISSION = 1
        const val GOOGLE_AUTHENTICATION = 2
        const val STORAGE_REQUEST_CODE = 104
        const val LOADER = 0
        const val CONTENT = 3
        const val EMPTY_VIEW = 4
        const val GALLERY_SOURCE = 1234
        const val GOOGLE_SOURCE = 4321
        const val GOOGLE_REQUEST_CODE = 232

        /**
         * onViewCreated calls requireArguments, so the fragment has to be created through this
         * method or arguments must be supplied some other way.
         */
        @JvmStatic
        fun newInstance(source: Int) =
            PhotoCollectionFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SOURCE, source)
                }
            }
    }

    override fun onDetach() {
        super.onDetach()
        // Calls to the listener use safe calls, so they do nothing once the fragment is detached.
        listener = null
    }

    private fun setUpRecycler() {
        // RECYCLER ADAPTER
        collectionAdapter = PhotoCollectionAdapter(collectionArray, this)

        // RECYCLER VIEW
        with(bind.collectionRecycler) {
            layoutManager = GridLayoutManager(requireContext(), 2)
            // The count check adds the two-column, 20dp spacing decoration only once, even if this
            // setup runs again on the same recycler.
            if (itemDecorationCount == 0) addItemDecoration(PhotoCollectionItemDecoration(2, Utilities.dpToPixels(20)))
            adapter = collectionAdapter
        }
    }

    // REQUEST PERMISSION
    private fun showPermissionButtonIfNeeded() {
        // If access is already granted, loading starts at once. Otherwise the permission page asks
        // for it, and the answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) fetchPhotos()
        else {
            bind.viewFlipper.displayChildWithoutBlink(GALLERY_PERMISSION)

            bind.permissionButton.setOnClickListener {
                requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), STORAGE_REQUEST_CODE)
            }
        }
    }

    // MANAGE GOOGLE REQUEST
    private fun getGoogleAccessToken(completion: (String?) -> Unit) {
        val errorBlock: () -> Unit = {
            Toast.makeText(requireContext(), getString(R.string.please_connect_device), Toast.LENGTH_SHORT).show()
            completion(null)
        }
        if (!ConnectivityManager.isOnline()) errorBlock()
        else {
            val accessToken = googleAccessToken
            if (accessToken != null) completion(accessToken)
            else {
                // GoogleAuthUtil.getToken blocks, so it runs on the IO dispatcher. The token is
                // stored and handed on back on the main thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    val scope = "oauth2:https://www.googleapis.com/auth/photoslibrary.readonly"
                    try {
                        // Expects account to be set, which the sign-in flow does before
                        // fetchPhotos is reached.
                        val token = GoogleAuthUtil.getToken(requireContext(), account!!.account, scope)
                        withContext(Dispatchers.Main) {
                            googleAccessToken = token
                            completion(googleAccessToken)
                        }
                    } catch (exception: UserRecoverableAuthException) {
                        withContext(Dispatchers.Main) {
                            awaitingConsent = true
                            // Opens the consent screen. Because the token is still null
                            // afterwards, the next fetch asks GoogleAuthUtil again.
                            startActivityForResult(exception.intent, GOOGLE_REQUEST_CODE)
                        }
                    } catch (exception: IOException) {
                        withContext(Dispatchers.Main) { errorBlock() }
                    } catch (exception: GoogleAuthException) {
                        withContext(Dispatchers.Main) { errorBlock() }
                    }
                }
            }
        }
    }

    // DO A PHOTOS REQUEST
    private fun fetchPhotos() {
        // SHOW LOADER
        setLoader(true)

        // FETCH PHOTOS FROM SOURCE
        when(source) {
            GALLERY_SOURCE -> model.fetchPhotosFromStorage(requireActivity().contentResolver)
            // Without a token, hiding the loader shows the content or the empty page, depending on
            // what is already loaded.
            GOOGLE_SOURCE -> getGoogleAccessToken {
                if (it != null) model.fetchPhotosFromGoogle(it)
                else setLoader(false)
            }
        }
    }

    // MANAGE LOADER / EMPTY / CONTENT
    private fun setLoader(load : Boolean) {
        // With load false, the choice depends only on what has been loaded: any collection shows
        // CONTENT, none shows EMPTY_VIEW.
        if (load) bind.viewFlipper.displayChildWithoutBlink(LOADER)
        else if (collectionArray.isNotEmpty()) bind.viewFlipper.displayChildWithoutBlink(CONTENT)
        else bind.viewFlipper.displayChildWithoutBlink(EMPTY_VIEW)
    }

    // HANDLE STATES
    private fun showGoogleAuthenticationIfNeeded() {
        if (account != null) googleLoggedView()
        else bind.viewFlipper.displayChildWithoutBlink(GOOGLE_AUTHENTICATION)
    }

    private fun googleLoggedView() {
        bind.loggedInfos.visibility = VISIBLE
        bind.mailText.text = "(${account?.email})"
        fetchPhotos()
    }

    // IMPLEMENTS GOOGLE LISTENERS
    private fun onGoogleConnectButtonTap() = startActivityForResult(googleSignIn.signInIntent, GOOGLE_REQUEST_CODE)

    private fun onGoogleDisConnectButtonTap() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.warning)
            .setMessage(getString(R.string.sign_out_from_google))
            .setNegativeButton(getString(R.string.cancel), null)
            .setPositiveButton(getString(R.string.disconnect)) { _, _ ->
                googleSignIn.signOut()
                account = null
                googleAccessToken = null
                // Stops pending view model loads before the parent handles the logout.
                // collectionArray itself is not cleared here.
                model.cancelWorks()
                listener?.logoutGoogleAccount()
            }
            .show()
    }

    // GOOGLE RESULT
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GOOGLE_REQUEST_CODE) {
            setLoader(true)
            // A consent result carries no account, so only resultCode is checked. RESULT_OK reruns
            // googleLoggedView, which fetches the token again.
            if (awaitingConsent) {
                awaitingConsent = false
                if (resultCode == Activity.RESULT_OK) googleLoggedView()
                else bind.viewFlipper.displayChildWithoutBlink(GOOGLE_AUTHENTICATION)
                return
            }
            // Any other result with this code is treated as the sign-in result. An ApiException
            // falls back to the sign-in page.
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val result = task.getResult(ApiException::class.java)
                if (result != null) {
                    account = result
                    googleLoggedView()
                }
            } catch (exception: ApiException) {
                exception.printStackTrace()
                Log.e("GooglePickerFragment", "signInResult:failed code=" + exception.statusCode)
                bind.viewFlipper.displayChildWithoutBlink(GOOGLE_AUTHENTICATION)
            }
        }
    }

    // ON COLLECTION TAP
    override fun onClick(view: View?) {
        // The adapter receives this fragment as its click listener and tags item views with their
        // PhotoCollection. Untagged views are ignored, and the token is null for gallery
        // collections.
        val collection = view?.tag as? PhotoCollection
        if (collection != null)
            listener?.navigateToAlbum(collection, googleAccessToken)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == STORAGE_REQUEST_CODE) {
            // Only one permission is requested, so the first result decides. A denial shows a
            // toast and leaves the permission page in place.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) fetchPhotos()
            else Toast.makeText(requireContext(), getString(R.string.photo_request), Toast.LENGTH_SHORT).show()
        }
    }
}
