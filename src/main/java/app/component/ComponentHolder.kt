package app.component

/** Hilt's runtime types under the names that App imports. */
typealias ComponentHolder = dagger.hilt.internal.GeneratedComponentManagerHolder
typealias ComponentContainer = dagger.hilt.android.internal.managers.ApplicationComponentManager
typealias ComponentSupplier = dagger.hilt.android.internal.managers.ComponentSupplier

/** The container's component under the name App reads it by. */
fun ComponentContainer.cachedComponent(): Any = generatedComponent()
