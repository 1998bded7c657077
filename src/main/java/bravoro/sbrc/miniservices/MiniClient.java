package bravoro.sbrc.miniservices;

import bravoro.sbrc.Identity;
import bravoro.sbrc.Module;
import bravoro.sbrc.StandardClient;
import bravoro.sbrc.modules.NoOpModule;
import bravoro.sbrc.edgemenu.EdgeSwipeHandler;

public class MiniClient extends StandardClient {

    private final EdgeSwipeHandler edgeSwipeHandler = new EdgeSwipeHandler();
    
    public MiniClient() {
        super(1, 1, false);
        this.setModules(new Module[]{new NoOpModule()});
        this.setEdgeCallback(this.edgeSwipeHandler);
    }
    
    protected static void noOp() {
    }

    final void setFactory(MiniClientFactory factory) {
        this.edgeSwipeHandler.setService(factory);
    }

    public void onInput(short width, short height, short cornerRadius, int requestId) {
    }

    @Override
    public void onConnect(Identity identity) {
    }
    
    protected boolean isActive() {
        return this.edgeSwipeHandler.isActive();
    }
}
