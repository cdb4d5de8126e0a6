// Stand-in for the host automation framework (not its real code): what a command leaves behind (callers return null).
package javax.baja.ui;

public interface CommandArtifact
{
}
