package element

import app.ui.model.MetricType

/** The preview repository's names for the element kinds, which are app.ui.model.MetricType. */
object ElementType {
    val POWER = MetricType.POWER
    val HEART = MetricType.HEART
    val CALOTIES = MetricType.CALORIES
    val STEP = MetricType.STEP
}
