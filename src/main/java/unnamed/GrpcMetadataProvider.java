/*
 * Builds the gRPC request headers that identify the calling Android app. The headers are an API
 * key from the configured options, the app's package name and, when it can be read, a SHA-1 digest
 * of the package's first signing certificate. buildMetadata reads the context and options held by
 * the AppConfig given at construction. createStub then wraps a channel with an interceptor made
 * from a given Metadata and builds a stub from the result.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.google.common.io.BaseEncoding;

import io.grpc.Metadata;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GrpcMetadataProvider {

    private final AppConfig config;

    public GrpcMetadataProvider(AppConfig config) {
        this.config = config;
    }

    /**
     * Returns null instead of throwing when the package is unknown or reports no usable first
     * signature. Only signatures[0] is hashed, so any further signers are ignored.
     */
    public static String getCertificateHash(PackageManager pm, String packageName) {
        PackageInfo info;
        try {
            info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info == null
                    || info.signatures == null
                    || info.signatures.length == 0
                    || info.signatures[0] == null) {
                return null;
            }
            return GrpcMetadataProvider.computeSha1Base64(info.signatures[0]);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Hashes the raw certificate bytes with SHA-1 and encodes the digest through the BaseEncoding
     * chain. It returns null when no SHA1 provider exists, so callers treat that like a missing
     * signature.
     */
    private static String computeSha1Base64(Signature sig) {
        byte[] sigBytes = sig.toByteArray();
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA1");
            byte[] digest = sha1.digest(sigBytes);
            return BaseEncoding.a().n().f(digest);
        } catch (NoSuchAlgorithmException caught) {
            return null;
        }
    }

    /**
     * Builds a fresh Metadata on each call. The API key and package name are always put, but the
     * certificate header is left out, not sent empty, when no hash is available.
     */
    public Metadata buildMetadata() {
        Metadata.Key<String> apiKeyMetadataKey =
                Metadata.Key.of("X-Goog-Api-Key", Metadata.ASCII_STRING_MARSHALLER);
        Metadata.Key<String> packageNameMetadataKey =
                Metadata.Key.of("X-Android-Package", Metadata.ASCII_STRING_MARSHALLER);
        Metadata.Key<String> certHashMetadataKey =
                Metadata.Key.of("X-Android-Cert", Metadata.ASCII_STRING_MARSHALLER);

        Metadata metadata = new Metadata();

        String packageName = config.getContext().getPackageName();

        metadata.put(apiKeyMetadataKey, config.getOptions().getApiKey());
        metadata.put(packageNameMetadataKey, packageName);

        String sha1FingerPrint = GrpcMetadataProvider.getCertificateHash(config.getContext().getPackageManager(), packageName);
        if (sha1FingerPrint != null) {
            metadata.put(certHashMetadataKey, sha1FingerPrint);
        }

        return metadata;
    }

    /**
     * Builds no metadata itself; callers pass the result of buildMetadata or another Metadata,
     * which goes to MetadataInterceptors.attachHeaders before the channel is wrapped and handed to
     * GrpcStubs.newStub.
     */
    public GrpcStubs.StubWrapper createStub(GrpcChannel channel, Metadata metadata) {
        return GrpcStubs.newStub(
                e.b(
                        channel,
                        MetadataInterceptors.attachHeaders(metadata)
                )
        );
    }
}
