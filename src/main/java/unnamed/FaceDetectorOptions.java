/*
 * Holds a thick-mode flag and a zzks value and turns them into a zznr when zza() is called. It
 * fills a zzku with TYPE_THICK or TYPE_THIN according to the flag. It then wraps the zzks in a
 * zzlm, attaches that zzlm's zzc() result to the zzku, and hands the finished zzku to zzof.zzf.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_face.zzkr;
import com.google.android.gms.internal.mlkit_vision_face.zzks;
import com.google.android.gms.internal.mlkit_vision_face.zzku;
import com.google.android.gms.internal.mlkit_vision_face.zzlm;
import com.google.android.gms.internal.mlkit_vision_face.zznr;
import com.google.android.gms.internal.mlkit_vision_face.zzoa;
import com.google.android.gms.internal.mlkit_vision_face.zzof;

public final class FaceDetectorOptions implements zzoa {
    public final boolean thickMode;
    public final zzks options;

    @Override
    public final zznr zza() {
        boolean thickMode = this.thickMode;
        zzks options = this.options;
        zzku eventBuilder = new zzku();
        eventBuilder.zze(thickMode ? zzkr.TYPE_THICK : zzkr.TYPE_THIN);
        zzlm optionsBuilder = new zzlm();
        optionsBuilder.zzb(options);
        eventBuilder.zzh(optionsBuilder.zzc());
        return zzof.zzf(eventBuilder);
    }

    public FaceDetectorOptions(boolean thickMode, zzks options) {
        this.thickMode = thickMode;
        this.options = options;
    }
}
