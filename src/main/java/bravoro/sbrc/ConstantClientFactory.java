package bravoro.sbrc;

/**
 * A factory that always returns the same client instance.
 */
/*package*/ final class ConstantClientFactory extends MoveNoOpsClientFactory {
    final Client client;

    ConstantClientFactory(Client client) {
        this.client = client;
    }

    @Override
    public final Client create() {
        // Every call returns the same instance, so all callers share its state.
        return client;
    }
}
