/*
 * Handles the network stops response for a ready map: stores the stops in MapHelper, asks the
 * owner's listener to refresh, then adds the stop markers.
 */
package app.session;

import com.google.android.gms.maps.GoogleMap;

import fr.torrolix.ticket.service.model.StopsBody;
import fr.torrolix.ticket.service.model.StopsResponse;

import java.util.Objects;

import logging.Logger;
import network.ResponseCallback;

public class StopsCallback extends ResponseCallback<StopsResponse>
{
	public final MapReadyCallback owner;
	public final GoogleMap map;

	public StopsCallback( MapReadyCallback owner,
	                      GoogleMap map )
	{
		this.owner = owner;
		this.map = map;
	}

	@Override
	public void onSuccess( StopsResponse r )
	{
		StopsBody body = r.getBody();
		// A response without a body throws here, before any stops are stored.
		MapHelper.setStopsList( Objects.requireNonNull( body ).getStops() );

		this.owner.listener.onRefresh();
		MapHelper.initMarkers( map, this.owner.listener );

		Logger.debug( "test test test" );

	}

	@Override
	public void onError( Throwable e )
	{

	}
}
