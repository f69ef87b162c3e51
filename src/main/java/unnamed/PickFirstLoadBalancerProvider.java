package unnamed;

import io.grpc.p;
import io.grpc.q;
import io.grpc.v;

import java.util.Map;

public final class PickFirstLoadBalancerProvider extends q {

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
  public p a(p.d helper) {
    // Each call builds a separate balancer bound to the given helper.
    return new PickFirstLoadBalancer(helper);
  }

  @Override
  public String b() {
    return "pick_first";
  }

  @Override
  public v.c e(Map rawConfig) {
    // rawConfig is never read; every config gives the same "no service config" result.
    return v.c.a("no service config");
  }
}
