package ai.zile.app.base.repository;

/**
 * The type of every repository a {@link ai.zile.app.base.viewmodel.BaseViewModel} talks to: each
 * one wraps the server calls of one screen and returns their streams.
 */
public interface ApiSource {
}
