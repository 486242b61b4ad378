// Stand-in for Paper's PlayerProfile: a head's owner with its texture property.
package com.destroystokyo.paper.profile;

public interface PlayerProfile {

    void setProperty(ProfileProperty property);
}
