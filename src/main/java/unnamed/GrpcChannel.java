package unnamed;

import io.grpc.CallOptions;
import io.grpc.ClientCall;
import io.grpc.MethodDescriptor;

/**
 * {@code GrpcChannel} abstracts a gRPC channel that has an authority and creates calls.
 */
public abstract class GrpcChannel {

  /**
   * Returns the authority of the {@link GrpcChannel}.
   */
  public abstract String authority();

  /**
   * Creates a call with the given params.
   */
    public abstract ClientCall newCall(MethodDescriptor methodDescriptor, CallOptions callOptions);

}
