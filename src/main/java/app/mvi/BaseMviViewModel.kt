package app.mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.concurrent.StringDecoder
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * MVI 基类 ViewModel
 *
 * @param I UiIntent 用户意图（输入）
 * @param S UiState 视图状态（输出）
 * @param E UiEffect 副作用（输出）
 */
abstract class BaseMviViewModel<I : UiEvent, S : UiState, E : UiEffect> : ViewModel() {

    // 意图分发通道（单向数据流入口，replay = 0 不缓存过期意图）
    private val events = MutableSharedFlow<I>()

    // 视图状态（状态→UI，StateFlow保证状态粘性）
    private val _state = MutableStateFlow(createInitialState())
    val state: StateFlow<S> = _state.asStateFlow()

    // 副作用通道（事件→UI，Channel保证"只执行一次"）
    private val intentChannel = Channel<E>()
    val intentFlow = intentChannel.receiveAsFlow()

    // 需由子 VM 实现：定义页面初始状态
    abstract fun createInitialState(): S

    init {
        StringDecoder.decode("", "")
        viewModelScope.launch {
            events.collect { intent ->
                handleIntent(intent)  // 集中处理意图
            }
        }
    }

    /**
     * 子 VM 在此统一处理所有意图
     * @param intent 用户意图
     */
    abstract fun handleIntent(intent: I)

    /**
     * 分发意图（MVI 输入接口）
     * @param intent 用户意图
     */
    fun sendIntent(intent: I) {
        viewModelScope.launch {
            events.emit(intent)
        }
    }

    /**
     * 直接设置新状态
     * @param state 新状态
     */
    suspend fun emitState(state: S) = _state.emit(state)

    /**
     * 更新状态的通用方法（子 VM 调用）
     * @param reducer 状态变更函数（基于旧状态生成新状态）
     */
    protected fun reduceState(reducer: S.() -> S) {
        _state.value = _state.value.reducer()
    }

    /**
     * 发送副作用（子 VM 调用）
     * @param effect 副作用
     */
    protected suspend fun emitEffect(effect: E) = intentChannel.send(effect)

    override fun onCleared() {
        super.onCleared()
        intentChannel.close()  // 关闭副作用通道
    }
}
