/*
 * Finishes map setup once the map view is ready. It configures the UI controls, hands the map to
 * the MapCallbacks listener, enables the my-location layer when permission allows, reports each
 * camera idle back to the listener, and positions the camera. Markers are added at once if
 * MapHelper already caches stops; otherwise they are added after CoreClient loads the stops
 * through StopsCallback.
 */
package app.session;

import android.annotation.SuppressLint;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;

import fr.torrolix.grandlac.App;

import auth.CoreClient;
import maps.MapCallbacks;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MapReadyCallback implements OnMapReadyCallback
{
	public MapReadyCallback( MapCallbacks listener )
	{
		this.listener = listener;
	}

	public final MapCallbacks listener;

	@SuppressLint( "MissingPermission" )

	@Override
	public void onMapReady( GoogleMap map )
	{
		if ( map == null )
		{
			return;
		}

		//Hide the my-location button, show the zoom controls
		map.getUiSettings().setMyLocationButtonEnabled(false);
		map.getUiSettings().setZoomControlsEnabled(true);

		MapsInitializer.initialize( App.getAppContext() );
		listener.onMapReady( map );

		if ( !MapHelper.lacksLocationPermission() )
		{
			map.setMyLocationEnabled( true );
			map.setBuildingsEnabled( true );
		}

		map.setOnCameraIdleListener( new GoogleMap.OnCameraIdleListener()
		{
			@Override
			public void onCameraIdle()
			{
				listener.onCameraChanged( map.getCameraPosition().target, map.getCameraPosition().zoom );
			}
		} );

		// A center held by the listener takes precedence, with the listener's zoom; otherwise
		// moveCameraDefault chooses the user or city position.
		if ( listener.getCenter() != null )
		{
			MapHelper.moveCameraToZoom( map, listener.getCenter(), listener.getZoom() );
		}
		else
		{
			MapHelper.moveCameraDefault( listener, map );
		}

		// An empty cache triggers a network load, handled on the main thread.
		if ( MapHelper.getStopsMap().isEmpty() )
		{
			// Chargement de la liste des arrêts de la ville

			CoreClient
				.INSTANCE
				.getNetworkStops( AppConfig.getNetworkId() )
				.observeOn( AndroidSchedulers.mainThread() )
				.subscribe( new StopsCallback( this, map ) );
		}
		else
		{
			MapHelper.initMarkers( map, listener );
		}
	}
}
