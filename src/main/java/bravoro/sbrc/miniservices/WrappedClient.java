package bravoro.sbrc.miniservices;

public class WrappedClient extends MiniClient {

    private final MiniClient wrapped;

    public WrappedClient(MiniClient wrapped) {
        this.wrapped = wrapped;
        super.internalSetLandscape(wrapped.isLandscape());
    }

    @Override
    public final void onInput(short type, short code, short value, int timestamp) {
        this.wrapped.onInput(type, code, value, timestamp);        
    }
    
    final MiniClient getWrapped() {
        return this.wrapped;
    }
    
    @Override
    public final void internalSetLandscape(boolean landscape) {
        super.internalSetLandscape(landscape);
        this.wrapped.internalSetLandscape(landscape);
    }
}
