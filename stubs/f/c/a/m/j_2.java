// Stand-in for two interfaces the image library keeps private: reading one header with one parser.
package f.c.a.m;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

public interface j_2 {
    ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
}
