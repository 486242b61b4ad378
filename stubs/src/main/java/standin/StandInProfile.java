// Stand-in of a head's profile: an id, a name and properties such as the texture.
package standin;

import com.destroystokyo.paper.profile.PlayerProfile;
import com.destroystokyo.paper.profile.ProfileProperty;

import java.util.Map;
import java.util.UUID;

public record StandInProfile(UUID id, String name, Map<String, String> properties) implements PlayerProfile {

    @Override
    public void setProperty(ProfileProperty property) {
        properties.put(property.getName(), property.getValue());
    }

    @Override
    public String toString() {
        return "profile " + name + " " + properties.keySet();
    }
}
