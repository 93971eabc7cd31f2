/*
 * A plain holder with public, unchecked fields, so any of the three may be null.
 */
package in.peltatec.attitude.classes;

import java.io.Serializable;

/**
 * One video of a category: its title, thumbnail URL and video URL. Serializable, since lists of it
 * travel as Intent extras.
 */
public class DataItemMaster implements Serializable {
    public String name;
    public String imgurl;
    public String videourl;
}
