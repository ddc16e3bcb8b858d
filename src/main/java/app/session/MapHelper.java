/*
 * Keeps map and location state in static fields shared by all callers, and offers helpers that
 * other map code calls directly. setStops fills stopsById and narrows the latitude/longitude box
 * that isInBounds checks. initMapListeners then turns each stored stop into a tagged marker and
 * wires marker and map clicks to a MapCallbacks listener. Location comes from a fused provider
 * client created on first use: fetchLastLocation stores lastLocation, requestLocationUpdates2
 * stores currentLocation from one update, and moveCameraDefault reads currentLocation to choose
 * where to center.
 */
package app.session;

import android.annotation.SuppressLint;
import android.Manifest.permission;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import fr.torrolix.grandlac.App;
import fr.torrolix.larochesuryon.R;
import fr.torrolix.ticket.service.model.LocationResponse;
import fr.torrolix.ticket.service.model.Stop;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import auth.CoreClient;
import androidx.core.content.ContextCompat;
import io.reactivex.disposables.CompositeDisposable;
import logging.Logger;
import maps.MapCallbacks;
import network.ResponseCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class MapHelper
{
	/**
	 * Used by fetchLastLocation. onResult receives the Location as its only argument. onError gets
	 * an empty message when permission is missing or no location is cached, and null when the
	 * provider task fails.
	 */
	public interface LastLocationListener
	{
		void onResult( Object... obj );

		void onError( String msg );
	}

	/**
	 * Created by getFusedClient on first use and reused after that; all location calls go through
	 * that getter.
	 */
	public static FusedLocationProviderClient fusedClient;
	public static LocationRequest locationRequest;
	/**
	 * Stops keyed by stop id, so a later stop with the same id replaces an earlier one. Only
	 * setStops fills it; markers are built from it.
	 */
	public static final Map<String, Stop> stopsById = new HashMap<>();
	/**
	 * Composited once by getMarkerBitmap and shared by every stop marker.
	 */
	public static Bitmap markerBitmap;
	public static Location lastLocation = null;
	/**
	 * Set only from the single update in requestLocationUpdates2 and stays null until then.
	 */
	public static Location currentLocation = null;
	/**
	 * The starting box comes from AppConfig. setStops replaces it with the extent of the loaded
	 * stops, or restores these config values when given null.
	 */
	public static double maxLatitude = AppConfig.getGeoLatMax();
	public static double minLatitude = AppConfig.getGeoLatMin();
	public static double maxLongitude = AppConfig.getGeoLngMax();
	public static double minLongitude = AppConfig.getGeoLngMin();

	public static Map getStopsMap()
	{
		return stopsById;
	}

	public static Location getLastLocation()
	{
	return lastLocation;
	}

	/**
	 * Builds a non-draggable marker whose image sits with its bottom center on latlng; a null
	 * descriptor keeps the map's default icon.
	 */
	public static Marker addMarker( GoogleMap map, LatLng latlng, BitmapDescriptor bitmapDescriptor )
	{
		MarkerOptions optionsBuilder = new MarkerOptions();

		if ( bitmapDescriptor != null )
		{
			optionsBuilder.icon( bitmapDescriptor );
		}

		optionsBuilder
			.anchor( 0.5f, 1f ) // Anchors the marker on the bottom center
			.draggable( false ).position( latlng );

		return map.addMarker( optionsBuilder );
	}

	public static Marker addStopMarker( GoogleMap map, Stop stop, BitmapDescriptor bitmapDescriptor )
	{
		LatLng stopPos = new LatLng( stop.getLatitude(), stop.getLongitude() );

		Marker marker = addMarker( map, stopPos, bitmapDescriptor );
		// The stop id goes into the marker tag so the click listener in initMapListeners can read
		// it back as a String.
		marker.setTag( stop.getIdStop() );

		return marker;
	}

	public static void setCurrentLocation( Location location )
	{
		currentLocation = location;
	}

	public static void setLastLocation( Location location )
	{
		lastLocation = location;
	}


	public static FusedLocationProviderClient getFusedClient()
	{
		if ( fusedClient == null )
		{
			fusedClient = LocationServices.getFusedLocationProviderClient( App.getAppContext() );
		}

		return fusedClient;
	}

	public static FusedLocationProviderClient getLocationClient(){
		return getFusedClient();
	}

	/**
	 * Envoie la dernière position connue avec le motif "BUY"
	 */
	public static void sendBuyLocation()
	{
		if ( !BasketUtils.isMultiDepartmentEnabled() )
		{
			return;
		}

		MapHelper.fetchLastLocation( new LastLocationListener()
		{
			@Override
			public void onResult( Object... obj )
			{
				// The callback argument is ignored because fetchLastLocation has already stored it
				// in lastLocation before calling onResult.
				sendGeolocation( getLastLocation(), "BUY" );
			}

			@Override
			public void onError( String errorMsg )
			{
			}
		} );
	}

	/**
	 * Fonction permettant d'avoir l'emplacement actuel
	 */
	public static LatLng getCurrentLatLng()
	{
		LatLng center;

		// With no position yet, the result is LatLng(0, 0) rather than null.
		if ( currentLocation == null )
		{
			center = new LatLng( 0, 0 );
		}
		else
		{
			center = new LatLng( currentLocation.getLatitude(), currentLocation.getLongitude() );
		}

		return center;
	}

	public static LocationRequest getLocationRequest()
	{
		// Built only once: an update every 20000 ms, none faster than 10000 ms, at high-accuracy
		// priority.
		if ( locationRequest == null )
		{
			locationRequest = new LocationRequest();

			locationRequest.setInterval( 20000 );
			locationRequest.setFastestInterval( 10000 );
			locationRequest.setPriority( LocationRequest.PRIORITY_HIGH_ACCURACY );
		}

		return locationRequest;
	}


	public static Map<String, Stop> getStops()
	{
		return stopsById;
	}

	public static Bitmap getMarkerBitmap()
	{
		// Draws the empty pin unchanged, then draws the bus pictogram tinted with
		// color_poi_marker. SRC_ATOP recolors only the pictogram's opaque pixels. The pictogram is
		// offset by a quarter of the width and a sixth of the height, so an 80x120 pin puts it at
		// (20, 20).
		if ( markerBitmap == null )
		{
			Bitmap markerEmpty = BitmapFactory.decodeResource( App.getAppContext().getResources(), R.drawable.poi_map_empty );
			Bitmap markerStop = BitmapFactory.decodeResource( App.getAppContext().getResources(), R.drawable.poi_map_picto_bus );

			int colorIcon = ContextCompat.getColor( App.getAppContext(), R.color.color_poi_marker );

			Paint paintColorMarker = new Paint();
			paintColorMarker.setColorFilter( new PorterDuffColorFilter( colorIcon, PorterDuff.Mode.SRC_ATOP ) );

			Paint paint = new Paint();

			markerBitmap = Bitmap.createBitmap( markerEmpty.getWidth(), markerEmpty.getHeight(), Bitmap.Config.ARGB_8888 );

			Canvas canvas = new Canvas( markerBitmap );
			canvas.drawBitmap( markerEmpty, 0f, 0f, paint );
			canvas.drawBitmap( markerStop, markerBitmap.getWidth() / 4f, markerBitmap.getHeight() / 6f, paintColorMarker );
		}

		return markerBitmap;
	}

	public static void initMapListeners( GoogleMap map, MapCallbacks listener )
	{
		map.setOnMarkerClickListener( new GoogleMap.OnMarkerClickListener()
		{
			@Override
			public boolean onMarkerClick( Marker marker )
			{
				// The tag is the stop id set in addStopMarker; a marker added without a tag yields
				// null here.
				String id = ( String ) marker.getTag();
				listener.onStationSelected( id );
				Logger.info( "Marker Triggred : " + id );
				// Returning false lets the map's default marker-click behavior run after the
				// listener.
				return false;
			}
		} );

		map.setOnMapClickListener( new GoogleMap.OnMapClickListener()
		{
			@Override
			public void onMapClick( LatLng point )
			{
				listener.onStationCleared();
				Logger.info( "Map Triggred" );
			}
		} );

		//Ajouts des Markers

		Iterator<Map.Entry<String, Stop>> itStops = stopsById.entrySet().iterator();
		// One descriptor is reused for every marker, and markers are added for whatever stopsById
		// holds at this moment.
		BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap( getMarkerBitmap() );

		while ( itStops.hasNext() )
		{
			Stop s = itStops.next().getValue();
			addStopMarker( map, s, markerIcon );
		}
	}

	/**
	 * Returns without action if either argument is null. Otherwise setup continues asynchronously
	 * in MapReadyCallback once the map is ready.
	 */
	public static void initMap( MapView mapView, MapCallbacks listener, CompositeDisposable disposable )
	{
		if ( listener == null )
		{
			return;
		}

		if ( mapView == null )
		{
			return;
		}

		mapView.getMapAsync( new MapReadyCallback( listener ) );
	}

	public static boolean lacksLocationPermission()
	{
		// True only when neither fine nor coarse location is granted.
		return ContextCompat.checkSelfPermission( App.getAppContext(), permission.ACCESS_FINE_LOCATION ) != PERMISSION_GRANTED &&
			ContextCompat.checkSelfPermission( App.getAppContext(), permission.ACCESS_COARSE_LOCATION ) != PERMISSION_GRANTED;
	}

	public static boolean isInBounds( LatLng pos )
	{
		// Every bound is strict, so a point exactly on an edge is out. With stops spanning
		// latitude 46.60 to 46.75, a point at 46.65 passes, 46.60 fails, and null always fails.
		return pos != null && pos.latitude < maxLatitude && pos.latitude > minLatitude &&
			pos.longitude < maxLongitude && pos.longitude > minLongitude;
	}

	public static void moveCamera( GoogleMap map, LatLng latLng )
	{
		moveCameraToZoom( map, latLng, AppConfig.getGeoZoom() );
	}

	public static void moveCameraToZoom( GoogleMap map, LatLng latLng, float zoom )
	{
		if ( map == null )
		{
			return;
		}

		if ( latLng == null )
		{
			return;
		}

		// A zoom of zero or below falls back to the configured default; the log line still prints
		// the value passed in.
		CameraUpdate cu = CameraUpdateFactory.newLatLngZoom( latLng, zoom <= 0 ? AppConfig.getGeoZoom() : zoom );
		Logger.info( "Move Camera to :" + latLng.latitude + " , " + latLng.longitude + " , " + zoom );

		map.moveCamera( cu );
	}

	public static void moveCameraDefault( MapCallbacks listener, GoogleMap map )
	{
		if ( !BasketUtils.isMultiDepartmentEnabled() )
		{
			return;
		}

		if ( map == null )
		{
			return;
		}

		LatLng currentPos = null;
		if ( MapHelper.currentLocation != null )
		{
			currentPos = new LatLng( currentLocation.getLatitude(), currentLocation.getLongitude() );
		}

		// The listener holds a stage: 1 after centering on the city, 2 after centering on the
		// user. Any stage below 2 with a known, in-bounds position moves to the user. Only stage 0
		// falls back to the city center. A stage-1 map can therefore move to the user later, but
		// nothing moves once the stage is 2.
		if ( listener.getCameraPosition() < 2 && MapHelper.currentLocation != null && MapHelper.isInBounds( currentPos ) )
		{
			MapHelper.moveCamera( map, new LatLng( MapHelper.currentLocation.getLatitude(), MapHelper.currentLocation.getLongitude() ) );
			Logger.info( "MoveCamera : le centre de la map est changé vers ma position" );
			listener.onCameraPositionChanged( 2 );

		}
		else if ( listener.getCameraPosition() < 1 )
		{
			LatLng latlng = new LatLng( AppConfig.getGeoLat(), AppConfig.getGeoLng() );

			Logger.info( "MoveCamera : deplacer en position par défaut de la ville" );
			MapHelper.moveCamera( map, latlng );

			listener.onCameraPositionChanged( 1 );
		}
	}

	public static void setStops( List<Stop> stops )
	{
		// A null list keeps the current stops and restores the configured box. A list replaces the
		// map, and the box becomes the extent of its non-null stops: (46.6, -1.5) and (46.8, -1.3)
		// give lat 46.6..46.8 and lng -1.5..-1.3. An empty list leaves the sentinels in place, so
		// isInBounds rejects every point.
		if ( stops != null )
		{
			stopsById.clear();

			// These locals shadow the static fields and start at opposite extremes, so the first
			// stop sets every bound.
			double maxLatitude = -Double.MAX_VALUE, minLatitude = Double.MAX_VALUE, maxLongitude = -Double.MAX_VALUE, minLongitude = Double.MAX_VALUE;

			for ( Stop s : stops )
			{
				if ( s == null )
				{
					continue;
				}

				stopsById.put( s.getIdStop(), s );

				if ( maxLatitude < s.getLatitude() )
				{
					maxLatitude = s.getLatitude();
				}

				if ( minLatitude > s.getLatitude() )
				{
					minLatitude = s.getLatitude();
				}

				if ( maxLongitude < s.getLongitude() )
				{
					maxLongitude = s.getLongitude();
				}

				if ( minLongitude > s.getLongitude() )
				{
					minLongitude = s.getLongitude();
				}
			}

			MapHelper.maxLatitude = maxLatitude;
			MapHelper.minLatitude = minLatitude;
			MapHelper.maxLongitude = maxLongitude;
			MapHelper.minLongitude = minLongitude;
		}
		else
		{
			MapHelper.maxLatitude = AppConfig.getGeoLatMax();
			MapHelper.minLatitude = AppConfig.getGeoLatMin();
			MapHelper.maxLongitude = AppConfig.getGeoLngMax();
			MapHelper.minLongitude = AppConfig.getGeoLngMin();
		}
	}

	public static void sendGeolocation( Location location, String reason )
	{
		if ( !BasketUtils.isMultiDepartmentEnabled() )
		{
			return;
		}

		// Posts the coordinates with a reason tag through CoreClient and logs the outcome on the
		// main thread. The location must be non-null because its coordinates are read before the
		// request.
		CoreClient
			.INSTANCE
			.sendGeolocation( location.getLatitude(), location.getLongitude(), reason )
			.observeOn( AndroidSchedulers.mainThread() )
			.subscribe( new ResponseCallback<LocationResponse>()
			{
				@Override
				public void onSuccess( LocationResponse r )
				{
					Logger.info( "LOCATION SENDING OK : Just sent: " + location.getLatitude() + " , " + location.getLongitude() );
				}


				@Override
				public void onError( Throwable e )
				{
					Logger.error( "LOCATION SENDING NOK : %s", e.getMessage() );
				}
			} );
	}

	@SuppressLint( "MissingPermission" )
	public static void fetchLastLocation( final LastLocationListener listener )
	{
		// When the flag is off, returns without calling the listener at all. When the flag is on,
		// lastLocation is updated before onResult runs.
		if ( !BasketUtils.isMultiDepartmentEnabled() )
		{
			return;
		}

		if ( MapHelper.lacksLocationPermission() )
		{
			if ( listener != null )
			{
				listener.onError( "" );
			}

			Logger.info( "Don't have permission to send GeoLocation" );

			return;
		}
		else
		{
			Logger.info( "Have permission to send GeoLocation" );
		}

		MapHelper.getFusedClient()
			.getLastLocation()
			.addOnSuccessListener( new OnSuccessListener<Location>()
			{
				@Override
				public void onSuccess( Location location )
				{
					if ( location != null )
					{
						setLastLocation( location );
						Logger.info( "LOCATION LAST KNOWN : %s", location.toString() );

						if ( listener != null )
						{
							listener.onResult( location );
						}
					}
					else
					{
						if ( listener != null )
						{
							listener.onError( "" );
						}
					}
				}
			} )
			.addOnFailureListener( new OnFailureListener()
			{
				@Override
				public void onFailure( Exception e )
				{
					if ( listener != null )
					{
						listener.onError( null );
					}
				}
			} );

	}

	@SuppressLint( "MissingPermission" )
	public static void requestLocationUpdates2( final MapCallbacks listener )
	{
		if ( MapHelper.lacksLocationPermission() )
		{
			return;
		}

		// A one-element array lets the anonymous callback refer to itself, so it can unregister
		// from inside onLocationResult.
		final LocationCallback[] locationCallbacks = new LocationCallback[ 1 ];

		locationCallbacks[ 0 ] = new LocationCallback()
		{
			@Override
			public void onLocationResult( LocationResult locationResult )
			{
				// Une seule mise à jour : on se désabonne dès le premier résultat
				getLocationClient().removeLocationUpdates( locationCallbacks[ 0 ] );
				if ( locationResult != null )
				{
					// Only currentLocation changes here, not lastLocation; onRefresh signals the
					// listener that it changed.
					setCurrentLocation( locationResult.getLastLocation() );
					if ( listener != null )
					{
						listener.onRefresh();
					}
				}
			}
		};

		// A null looper delivers callbacks on the calling thread's looper, so this call needs a
		// thread that has one, such as the main thread.
		MapHelper.getFusedClient().requestLocationUpdates( MapHelper.getLocationRequest(), locationCallbacks[ 0 ], null );

	}

	public static void initMarkers( GoogleMap map, MapCallbacks listener )
	{
		//Ajouts des Listener
		MapHelper.initMapListeners( map, listener );

	}

	public static void setStopsList( List stops )
	{
		// Raw-typed entry point used by StopsCallback; it forwards to setStops.
		MapHelper.setStops( stops );
	}

}
