/*
 * Stub factory that builds every stub as a GrpcStubs.GrpcStubCall on the given channel and call
 * options.
 */
package unnamed;

import io.grpc.CallOptions;
import io.grpc.stub.AbstractStub;

class ClientCallFactory implements AbstractStub.StubFactory {
    @Override
    public GrpcStubs.GrpcStubCall newStub(GrpcChannel grpcChannel, CallOptions callOptions) {
        return new GrpcStubs.GrpcStubCall(grpcChannel, callOptions);
    }
}
