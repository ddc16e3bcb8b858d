package fr.torrolix.ticket.service.model.profile;

import f8.awd_2;

import fr.torrolix.ticket.common.http.model.ErrorBody;
import fr.torrolix.ticket.common.model.ProfileInfo;

import java.util.List;

import ve.e_2;

/**
 * Profile status list; starts as the fallback list so it stays non-null when the field is absent.
 */
public final class ProfileStatusData extends ErrorBody {

    @awd_2("status") private List<ProfileInfo> infos = e_2.awh();

}
