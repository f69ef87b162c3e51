/*
 * A gRPC load-balancer provider named "pick_first". b() returns that name, a() wraps each helper
 * in a new PickFirstLoadBalancer, d() always returns true and c() returns 5. e() ignores its map
 * and returns ConfigOrError.a with a fixed message.
 */
package unnamed;

import io.grpc.LoadBalancer;
import io.grpc.LoadBalancerProvider;
import io.grpc.NameResolver;

import java.util.Map;

public final class PickFirstLoadBalancerProvider extends LoadBalancerProvider {

  public static final int RESERVED;

  static {
    RESERVED = 0;
  }

  @Override
  public boolean d() {
    return true;
  }

  @Override
  public int c() {
    return 5;
  }

  @Override
  public LoadBalancer a(LoadBalancer.Helper helper) {
    return new PickFirstLoadBalancer(helper);
  }

  @Override
  public String b() {
    return "pick_first";
  }

  @Override
  public NameResolver.ConfigOrError e(Map rawConfig) {
    return NameResolver.ConfigOrError.a("no service config");
  }
}
