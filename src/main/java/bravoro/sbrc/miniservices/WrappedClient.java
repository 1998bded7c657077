package bravoro.sbrc.miniservices;

public class WrappedClient extends MiniClient {

    private final MiniClient wrapped;

    public WrappedClient(MiniClient wrapped) {
        this.wrapped = wrapped;
        super.internalSetLandscape(wrapped.isLandscape());
    }

    @Override
    public final void onInput(short width, short height, short cornerRadius, int requestId) {
        this.wrapped.onInput(width, height, cornerRadius, requestId);        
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
