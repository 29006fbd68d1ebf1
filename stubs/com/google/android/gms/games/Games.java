/*
 * Stand-in for Play Games services' Games (play-services-games is not served here): the API, its
 * options and the scope that GameServicesLoginActivity hands to GoogleApiClient.Builder.
 */
package com.google.android.gms.games;

public final class Games {
    public static final Object API = "Games.API";
    public static final Object SCOPE_GAMES = "Games.SCOPE_GAMES";

    public static final class GamesOptions {
        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            public GamesOptions build() {
                return new GamesOptions();
            }
        }
    }
}
