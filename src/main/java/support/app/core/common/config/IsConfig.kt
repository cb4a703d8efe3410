/*
 * Global mutable debug flag, false until some code sets it.
 */
package support.app.core.common.config

object IsConfig {
    var debug = false
}
