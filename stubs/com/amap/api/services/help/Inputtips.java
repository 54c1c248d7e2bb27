// Stand-in for the AMap search SDK (com.amap.api.services.help): input tips; only the listener
// type is used by the app.
package com.amap.api.services.help;

import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
