package w7;

/** The registration screens, as the register presenter sees them. */
public interface RegisterView {
}
