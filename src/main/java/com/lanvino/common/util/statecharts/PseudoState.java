package com.lanvino.common.util.statecharts;

/**
 * A state never rested in: the start state of a hierarchical state (entered when the parent is
 * entered), or a junction. Its transitions, which need no event, are taken at once.
 */
public class PseudoState extends State {

    public static final int PSEUDOSTATE_START = 0;
    public static final int PSEUDOSTATE_JUNCTION = 1;

    private final int mType;

    public PseudoState(String name, HierarchicalState parent, int type) throws StatechartException {
        super(name, parent);
        mType = type;
        if (type == PSEUDOSTATE_START) {
            parent.setStartState(this);
        }
    }

    public int getType() {
        return mType;
    }
}
