/*
 * Shows one relay pickup point chosen earlier in the purchase flow, with its name and full address
 * as text and its position as a marker on an embedded map. The point arrives as a navigation
 * argument in onViewCreated, which must assign it before the map is requested, because onMapReady
 * reads its coordinates. Validating passes only the point's address on to the identity information
 * step.
 */
package fr.tordalio.tordalio.fragments.purchaseTunnel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.FragmentRelaisColisDetailsBinding
import fr.tordalio.tordalio.extensions.safeNavigate
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.fragmentsParent.PurchaseTunnelFragment
import fr.tordalio.tordalio.model.delivery.RelaisColisPoint

class RelaisColisDetailsFragment : PurchaseTunnelFragment(), View.OnClickListener, OnMapReadyCallback {

    private lateinit var bind: FragmentRelaisColisDetailsBinding
    private lateinit var mapView: SupportMapFragment

    private lateinit var relaisColisPoint: RelaisColisPoint


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        bind = FragmentRelaisColisDetailsBinding.inflate(inflater)

        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            relaisColisPoint = RelaisColisDetailsFragmentArgs.fromBundle(it).relaisColisPoint
        } ?: run {
            Toast.makeText(requireContext(), getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show()
            findNavController().safePopBackStack()
        }

        bind.backButton.setOnClickListener {
            findNavController().safePopBackStack()
        }

        bind.name.text = relaisColisPoint.address.relaisName
        bind.address.text = relaisColisPoint.address.fullAddress

        bind.validateButton.setOnClickListener(this)

        // The map is a child fragment declared in this layout under map_view, and the cast throws
        // if that id holds anything else. getMapAsync calls onMapReady on this fragment once the
        // map is ready.
        mapView = childFragmentManager.findFragmentById(R.id.map_view) as SupportMapFragment
        mapView.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        val latLng = LatLng(relaisColisPoint.latitude, relaisColisPoint.longitude)

        // When the map is null, both safe calls are skipped and nothing is drawn. Zoom 15 is
        // applied centred on the marker's coordinates.
        googleMap?.addMarker(MarkerOptions().position(latLng))
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
    }

    override fun onClick(v: View?) {
        // Only the address travels on, and the next screen fills in the name and phone on it.
        val directions = RelaisColisDetailsFragmentDirections.actionRelaisColisDetailsFragmentToIDInformationsFragment(relaisColisPoint.address)

        findNavController().safeNavigate(directions)
    }

}
