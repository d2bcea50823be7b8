/*
 * A descriptor exposing its value parameters as a raw, non-null ArrayList.
 */
package descriptors.model;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface ListContainer extends Descriptor {
    @NotNull
    ArrayList getValueParameters();
}
