package fr.torrolix.ticket.common.model;

/**
 * One entry of the profile status list (ProfileStatusData, "status"). No code in the tree reads
 * its fields yet.
 */
public final class ProfileInfo {
}
