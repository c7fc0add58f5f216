/*
 * Groups cities under a phoneticize key, and each City carries an id and a name. After
 * construction, only the areas list and a city's name can be changed; phoneticize and the city id
 * are read-only here.
 */
package love.yipai.yp.entity;

import java.io.Serializable;
import java.util.List;

public class Area implements Serializable {

    private String phoneticize;

    private List<City> areas;

    public String getPhoneticize() {
        return phoneticize;
    }

    public List<City> getAreas() {
        return areas;
    }

    public void setAreas(List<City> areas) {
        this.areas = areas;
    }

    public static class City implements Serializable {

        private String id;

        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
