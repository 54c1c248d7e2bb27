/*
 * Eager singleton of photo-related defaults. The 24-hour duration and the parsed endpoint URI are
 * set during construction. The set of the Accepted and Blocked connection statuses is built
 * lazily, on first request, under a lock.
 */
package com.cydelor.service;

import com.cydelor.api.User;
import com.cydelor.model.UserData$ConnectionStatus$;
import com.cydelor.utils.wrappers.URI;
import com.cydelor.utils.wrappers.URI$;

import scala.Predef$;
import scala.collection.immutable.Set;
import scala.concurrent.duration.FiniteDuration;

/**
 * Contains default values related to user photos.
 */
public final class UserPhotoDefaults {
	public static UserPhotoDefaults instance = null;

	/**
	 * A duration of 24 hours.
	 */
	private final FiniteDuration cacheDuration;
	/**
	 * The URI of the random photo endpoint.
	 */
	private final URI photoUri;
	/**
	 * The accepted and blocked connection statuses, computed lazily.
	 */
	private Set<User.ConnectionStatus> connectionStatuses;
	/**
	 * The volatile write after the set is assigned lets a thread that reads true also see the
	 * finished set.
	 */
	private volatile boolean statusesLoaded;

	static {
		new UserPhotoDefaults();
	}

	private UserPhotoDefaults() {
		instance = this;

		this.cacheDuration = new scala.concurrent.duration.FiniteDuration(24, java.util.concurrent.TimeUnit.HOURS);
		this.photoUri = URI$.MODULE$.parse("https://service.photos.example/photo/rand");
	}

	public FiniteDuration getCacheDuration() {
		return this.cacheDuration;
	}

	public URI getPhotoUri() {
		return this.photoUri;
	}

	/**
	 * The check is repeated inside the lock so that two racing first callers build the set only
	 * once.
	 */
	private Set<User.ConnectionStatus> loadConnectionStatuses()
	{
		synchronized (this) {
			if (!this.statusesLoaded) {
				this.connectionStatuses = (Set<User.ConnectionStatus>) Predef$.MODULE$.Set().apply(Predef$.MODULE$.wrapRefArray((Object[]) new User.ConnectionStatus[] { UserData$ConnectionStatus$.MODULE$.Accepted(), UserData$ConnectionStatus$.MODULE$.Blocked() }));
				this.statusesLoaded = true;
			}
		}
		return this.connectionStatuses;
	}

	public Set<User.ConnectionStatus> getConnectionStatuses()
	{
		// Fast path: after the first load this reads the volatile flag and never takes the lock.
		return this.statusesLoaded ? this.connectionStatuses : this.loadConnectionStatuses();
	}

}
