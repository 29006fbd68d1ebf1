/*
 * Stand-in for Play Games services' Games (play-services-games is not served here): the API, its
 * options and the scope that GameServicesLoginActivity hands to GoogleApiClient.Builder.
 */
package com.google.android.gms.games;

public final class Games {
    /** The Games API. */
    public static final Object d = "Games.API";
    /** The Games scope. */
    public static final Object b = "Games.SCOPE";

    public static final class GamesOptions {
        public static GamesOptions c() {
            return new GamesOptions();
        }

        public GamesOptions a() {
            return this;
        }
    }
}
