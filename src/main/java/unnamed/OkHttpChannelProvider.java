package unnamed;

import io.grpc.InternalServiceProviders;
import io.grpc.ManagedChannelProvider;
import io.grpc.okhttp.OkHttpChannelBuilder;

public final class OkHttpChannelProvider extends ManagedChannelProvider {
   @Override
   public boolean isAvailable() {
      return true;
   }

   @Override
   public int priority() {
      // Priority is 8 when InternalServiceProviders.isAndroid accepts this class loader, otherwise 3. gRPC prefers the higher
      // value among available providers.
      return InternalServiceProviders.isAndroid(OkHttpChannelProvider.class.getClassLoader()) ? 8 : 3;
   }

   @Override
   public OkHttpChannelBuilder builderForTarget(String target) {
      return OkHttpChannelBuilder.forTarget(target);
   }
}
