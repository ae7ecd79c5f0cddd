/*
 * imageName has a getter; sources is read directly as a public field.
 */
package d8;

import java.util.List;

/* An uploaded slip: its name on the server and the places it may have been bought at. */
public class SlipData {
    public String imageName;
    public List<String> sources;

    public String getImageName() { return imageName; }
}
